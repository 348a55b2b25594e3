/*
 * Keeps the white list in its own map and checks it first, then defers to Jetty's parent check, so
 * Jetty's black list still applies.
 */
package com.framework.core.inter.handler;

import java.util.List;
import java.util.Map;

import org.eclipse.jetty.http.PathMap;
import org.eclipse.jetty.util.IPAddressMap;
import org.eclipse.jetty.util.LazyList;

/**
 * IP黑白名单处理器：条目为 ip + pathSpec（如 127.0.0.1/*），
 * 黑名单地址访问匹配路径返回403；某路径配置了白名单时，仅白名单地址可访问。
 */
public class IPAccessHandler extends org.eclipse.jetty.server.handler.IPAccessHandler {
	//白名单自行判断（Jetty的白名单会拒绝所有未列出的路径），黑名单由Jetty判断
	private final IPAddressMap<PathMap> white = new IPAddressMap<PathMap>();

	@Override
	public void addWhite(String entry) {
		add(entry, white);
	}

	@Override
	protected boolean isAddrUriAllowed(String addr, String path) {
		boolean limited = false;
		for (PathMap paths : white.values()) {
			// limited becomes true when any white-list entry, for any address, covers this path.
			limited |= paths.match(path) != null;
		}
		boolean passed = false;
		List<Map.Entry<String, PathMap>> matches = LazyList.getList(white.getLazyMatches(addr));
		for (Map.Entry<String, PathMap> match : matches) {
			passed |= match.getValue().match(path) != null;
		}
		return (!limited || passed) && super.isAddrUriAllowed(addr, path);
	}
}
