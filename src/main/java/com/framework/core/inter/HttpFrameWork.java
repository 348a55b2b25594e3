/*
 * Entry point that takes an HTTP group from the first argument, loads that group's config list,
 * logs the count and hands the list to a Jetty-backed server to start.
 */
package com.framework.core.inter;

import com.framework.core.inter.impl.JettyServer;
import com.framework.core.inter.vo.HttpConfigCollection;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpFrameWork {
	private static Log log = LogFactory.getLog(HttpFrameWork.class);
	public static void main(String[] args) throws Exception{


		// With no arguments the default group constant is used.
		String httpGroup = args.length > 0 ? args[0] : HttpConfigCollection._DEFAULT;
		List<HttpConfigCollection> configList = HttpConfigCollection.getHttpConfigList(httpGroup);
		log.info("启动HTTP组["+httpGroup+"]，共"+configList.size()+"个配置");
		new JettyServer().startup(configList);
	}
}
