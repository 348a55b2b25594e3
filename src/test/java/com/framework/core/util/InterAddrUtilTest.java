/*
 * Checks which source InterAddrUtil.getPcIp prefers for the client address. It builds a
 * dynamic-proxy request whose headers come from a map that the test fills one step at a time.
 */
package com.framework.core.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class InterAddrUtilTest {

	private HttpServletRequest request(final Map<String, String> headers) {
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("getHeader") ? headers.get(args[0]) : "127.0.0.1";
					}
				});
	}

	@Test
	public void proxyHeadersComeBeforeRemoteAddress() {
		Map<String, String> headers = new HashMap<String, String>();
		assertEquals("127.0.0.1", InterAddrUtil.getPcIp(request(headers)));
		headers.put("Proxy-Client-IP", "10.0.0.2");
		// An "unknown" X-Forwarded-For is skipped in favour of Proxy-Client-IP.
		headers.put("X-Forwarded-For", "unknown");
		assertEquals("10.0.0.2", InterAddrUtil.getPcIp(request(headers)));
		headers.put("X-Forwarded-For", "10.0.0.1, 10.0.0.9");
		// From a comma list, only the first address is taken.
		assertEquals("10.0.0.1", InterAddrUtil.getPcIp(request(headers)));
	}
}
