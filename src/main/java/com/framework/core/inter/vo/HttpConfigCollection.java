package com.framework.core.inter.vo;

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
	
	
	private CfgHttp HTTP = null;
	private Map<String, String> PARAM = null;
	private List<CfgHttpAccess> ACCESS = null;
	private List<CfgHttpFilter> FILTER = null;
	
	public HttpConfigCollection(Session session, String httpCode) {}
	
	public static List<HttpConfigCollection> getHttpConfigList(String httpGroup) {
		return null;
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
