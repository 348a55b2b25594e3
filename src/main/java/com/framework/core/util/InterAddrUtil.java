package com.framework.core.util;

import com.framework.core.identity.vo.HostInfo;

import javax.servlet.http.HttpServletRequest;

public class InterAddrUtil {

	/**
	 * 获取优先代理IP
	 * @param request
	 * @return
	 */
	public static String getPcIp(HttpServletRequest request) {
		return null;
	}
	
	/**
	 * 获取执行主机信息
	 * @return
	 */
	public static HostInfo getHostInfo(String ip) {
		return null;
	}
	
	public static String getPcName(String ip) {
		return null;
	}

}
