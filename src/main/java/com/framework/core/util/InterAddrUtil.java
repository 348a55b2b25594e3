/*
 * Works out a client's IP address from a servlet request, preferring proxy headers over the socket
 * address. It also builds a HostInfo from an IP and the host name found for it by DNS lookup.
 */
package com.framework.core.util;

import com.framework.core.identity.vo.HostInfo;

import java.net.InetAddress;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class InterAddrUtil {

	/**
	 * 获取优先代理IP
	 * @param request
	 * @return
	 */
	public static String getPcIp(HttpServletRequest request) {
		// Headers are tried in this order, and the first usable value wins; if none has one, the
		// connection's remote address is used.
		for (String header : new String[] { "X-Forwarded-For", "X-Real-IP", "Proxy-Client-IP", "WL-Proxy-Client-IP" }) {
			String ip = StringUtils.trim(StringUtils.substringBefore(request.getHeader(header), ","));
			if (StringUtils.isNotEmpty(ip) && !"unknown".equalsIgnoreCase(ip)) {
				return ip;
			}
		}
		return request.getRemoteAddr();
	}
	
	/**
	 * 获取执行主机信息
	 * @return
	 */
	public static HostInfo getHostInfo(String ip) {
		HostInfo hostInfo = new HostInfo();
		hostInfo.setHostIp(ip);
		hostInfo.setHostName(getPcName(ip));
		return hostInfo;
	}
	
	public static String getPcName(String ip) {
		try {
			return InetAddress.getByName(ip).getHostName();
		} catch (Exception e) {
			// If resolving the IP throws, the IP text itself is used as the host name.
			return ip;
		}
	}

}
