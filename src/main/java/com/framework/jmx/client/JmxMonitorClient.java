package com.framework.jmx.client;

import com.framework.jmx.client.config.Server;
import com.framework.jmx.client.util.ParalleCallUtil;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 
 * jmx监控客户端，用于监控所有的jvm情况。
 */
public class JmxMonitorClient {
	private static final transient Logger log = Logger
			.getLogger(JmxMonitorClient.class);

	/**
	 * 刷新所有库的缓存
	 * 
	 */
	public String refreshAllCache(String system, String[] cacheNames)
			throws Exception {
		Map result = ParalleCallUtil.refreshAllJVMCache(
				ParalleCallUtil.TIMEOUT, system, cacheNames);
		return result == null ? null : result.toString();
	}

	/**
	 * 遍历所有库的缓存
	 * 
	 */
	public String[] listAllCache(String system) throws Exception {
		return null;
	}

	/**
	 * 获得当前有效的服务器状态
	 * 
	 * @param system
	 */
	public String[] getServers(String system) throws Exception {
		String[] servers = null;
		Server[] bean = ParalleCallUtil.getServers(system);
		if (bean != null) {
			servers = new String[bean.length];
			for (int i = 0; i < bean.length; i++) {
				servers[i] = bean[i].getId() + '\002' + bean[i].getDesc() + '\002'
						+ bean[i].getLocator();
			}
		}
		return servers;
	}

	public static void main(String[] args) throws Exception {
	}
}
