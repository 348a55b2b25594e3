/*
 * Hibernate identifier generator that builds hex-string keys. It uses the IP, JVM, high and low
 * time and counter values from AbstractUUIDGenerator, then appends a suffix taken from this
 * server's instance name. configure sets an optional separator placed between the parts. The
 * suffix is read once at class load and parsed on every generate.
 */
package com.framework.core.sequence.impl;

import com.framework.core.SysContexts;

import java.io.Serializable;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.AbstractUUIDGenerator;
import org.hibernate.id.Configurable;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.type.Type;
import org.hibernate.util.PropertiesHelper;

/**
 * <pre>
 * <p>Description: [主键生成策略--生成UUID]</p>
 * </pre>
 */
public class UUIDGenerator extends AbstractUUIDGenerator implements IdentifierGenerator, Configurable {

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
    	// Masking with 0xffff makes a negative short print as 4 hex digits (-1 becomes "ffff")
    	// instead of a sign-extended 8.
    	return StringUtils.leftPad(Integer.toHexString(shortVal & 0xffff), 4, '0');
    }

    protected String format(int intValue) {
        // Negative ints already give 8 hex digits; smaller values are padded to 8.
        return StringUtils.leftPad(Integer.toHexString(intValue), 8, '0');
    }

    /**
     * Without a separator the id is 8+8+4+8+4+4 = 36 hex characters; a separator adds five copies
     * of itself.
     */
    public Serializable generate(SessionImplementor session, Object obj) {
        // Hibernate的十六进制UUID（IP、JVM、时间、计数）后加服务器后缀
        return new StringBuilder(40).append(format(getIP())).append(sep).append(format(getJVM())).append(sep)
                .append(format(getHiTime())).append(sep).append(format(getLoTime())).append(sep)
                .append(format(getCount())).append(sep).append(format(getServerPostfix())).toString();
    }

    public void configure(Type type, Properties params, Dialect dialect) {
        // Hibernate passes the mapping's parameters here; the "separator" parameter defaults to
        // empty.
        sep = PropertiesHelper.getString("separator", params, "");
    }

    public static short getServerPostfix() {
        // Parsed on each call, so a suffix that is not a decimal short throws
        // NumberFormatException; for example "0123" gives 123, formatted as "007b".
        return Short.parseShort(SERVER_POSTFIX);
    }

    public static void main(String[] args) throws Exception {

    }
	

}
