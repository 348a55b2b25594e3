package com.framework.core.inter.handler;

/**
 * IP黑白名单处理器：条目为 ip + pathSpec（如 127.0.0.1/*），
 * 黑名单地址访问匹配路径返回403；某路径配置了白名单时，仅白名单地址可访问。
 */
public class IPAccessHandler extends org.eclipse.jetty.server.handler.IPAccessHandler {
}
