package com.framework.core.sequence.impl;

import com.framework.core.SysContexts;

import java.io.Serializable;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.AbstractUUIDGenerator;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.type.Type;

/**
 * <pre>
 * <p>Description: [主键生成策略--生成UUID]</p>
 * </pre>
 */
public class UUIDGenerator extends AbstractUUIDGenerator implements IdentifierGenerator {

    private static final Log log = LogFactory.getLog(UUIDGenerator.class);

    private static String SERVER_POSTFIX;

    private String sep = "";

    static {
        String ORI_INSTANCE_NAME = SysContexts.getInstanceName();
        SERVER_POSTFIX = ORI_INSTANCE_NAME.substring(3);
        if (SERVER_POSTFIX.length() > 4) {
            SERVER_POSTFIX = SERVER_POSTFIX.substring(0, 4);
        }
        if (log.isInfoEnabled()) {
            log.info("::::::INSTANCE_NAME：" + ORI_INSTANCE_NAME + "::::::");
        }
    }

    protected String format(short shortVal) {
    	return null;
    }

    protected String format(int intValue) {
        return null;
    }

    public Serializable generate(SessionImplementor session, Object obj) {
        return null;
    }

    public void configure(Type type, Properties params, Dialect dialect) {
    }

    public static short getServerPostfix() {
        return 0;
    }

    public static void main(String[] args) throws Exception {

    }
	

}
