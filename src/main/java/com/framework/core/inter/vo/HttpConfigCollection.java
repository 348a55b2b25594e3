/*
 * Gathers everything configured for one HTTP code into one object: the CfgHttp row, its parameters
 * as a name-to-value map, and its enabled access and filter entries. getHttpConfigList opens one
 * read-only Hibernate session, builds one collection per enabled code in a group in httpId order,
 * and closes the session in finally. The constructor needs an open session, runs four queries on
 * it and does not close it. Getters hand out the stored map and lists themselves.
 */
package com.framework.core.inter.vo;

import com.framework.core.util.impl.SysConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

/**
 * @ClassName: HttpConfigCollection
 * @Description: http集合
 */
public class HttpConfigCollection {
	private static Log log = LogFactory.getLog(HttpConfigCollection.class);
	
	public static final String _DEFAULT = "_DEFAULT";//默认
	
	
	public static final String maxIdleTime = "server.connector.maxIdleTime";//连接IDLE超时
	public static final String reuseAddress = "server.connector.reuseAddress";//端口重用
	public static final String minThreads = "server.pool.minThreads";//线程池__最小线程数
	public static final String maxThreads = "server.pool.maxThreads";//线程池__最大线程数
	public static final String maxQueued = "server.pool.maxQueued";//线程池__最大队列数
	public static final String session = "server.context.session";//会话
	public static final String sessionType = "server.context.session.type";//会话类型
	public static final String webRoot = "server.context.webRoot";//WEB应用根路径
	
	
	/**
	 * Null when no CfgHttp row has the code, because uniqueResult returns null for no match. It
	 * throws when more than one row matches.
	 */
	private CfgHttp HTTP = null;
	private Map<String, String> PARAM = null;
	private List<CfgHttpAccess> ACCESS = null;
	private List<CfgHttpFilter> FILTER = null;
	
	public HttpConfigCollection(Session session, String httpCode) {
		// The CfgHttp row is not filtered by status here. getHttpConfigList only passes codes
		// whose status is true.
		HTTP = (CfgHttp) session.createQuery("from CfgHttp where httpCode = ?").setString(0, httpCode).uniqueResult();
		PARAM = new HashMap<String, String>();
		// HashMap.put keeps the last value seen for a repeated paramName.
		List<CfgHttpParam> params = session.createQuery("from CfgHttpParam where httpCode = ?").setString(0, httpCode).list();
		for (CfgHttpParam param : params) {
			PARAM.put(param.getParamName(), param.getParamValue());
		}
		// Only enabled rows are kept. With none, the list is empty.
		ACCESS = session.createQuery("from CfgHttpAccess where httpCode = ? and status = true").setString(0, httpCode).list();
		FILTER = session.createQuery("from CfgHttpFilter where httpCode = ? and status = true").setString(0, httpCode).list();
	}
	
	public static List<HttpConfigCollection> getHttpConfigList(String httpGroup) {
		// The session is taken from the read-only factory of the default database and is shared by
		// every constructor call below.
		Session session = SysConfig.getInstance().getReadOnlyFactory(SysConfig.DEFAULT_DB).openSession();
		try {
			List<HttpConfigCollection> configList = new ArrayList<HttpConfigCollection>();
			// Codes come in ascending httpId, so configList keeps that order. A group with no
			// enabled code gives an empty list.
			List<String> codes = session.createQuery("select httpCode from CfgHttp where httpGroup = ? and status = true order by httpId").setString(0, httpGroup).list();
			for (String httpCode : codes) {
				configList.add(new HttpConfigCollection(session, httpCode));
			}
			// Logs the group and the codes that were loaded.
			log.info("HTTP组[" + httpGroup + "]配置: " + codes);
			return configList;
		} finally {
			// Runs even when a query or constructor throws, so the session is released on failure
			// too.
			session.close();
		}
	}
	public CfgHttp getHTTP() { return HTTP; }
	public void setHTTP(CfgHttp http) { this.HTTP = http; }
	
	public Map<String, String> getPARAM() { return PARAM; }
	public void setPARAM(Map<String, String> param) { this.PARAM = param; }
	public List<CfgHttpAccess> getACCESS() { return ACCESS; }
	public void setACCESS(List<CfgHttpAccess> access) { this.ACCESS = access; }
	public List<CfgHttpFilter> getFILTER() { return FILTER; }
	public void setFILTER(List<CfgHttpFilter> filter) { this.FILTER = filter; }
	
}
