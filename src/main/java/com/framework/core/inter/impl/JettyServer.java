/*
 * Builds and runs an embedded Jetty server from a list of HTTP configurations. The first entry
 * supplies the connector host and port, thread-pool limits, session mode, web root and IP access
 * rules, while each entry contributes one servlet with its init-params, context paths and filters.
 * All servlets share one ServletContextHandler mounted at "/", where Jetty's DefaultServlet serves
 * static files from the web root. An IP access handler wraps that context, and startup blocks in
 * join() until the server stops. Any failure is rethrown wrapped in a plain Exception, after a
 * failed server has been stopped.
 */
package com.framework.core.inter.impl;

import com.framework.components.session.ISerializer;
import com.framework.components.session.JdkSerializer;
import com.framework.components.session.RedisSessionIdManager;
import com.framework.components.session.RedisSessionManager;
import com.framework.core.SysContexts;
import com.framework.core.inter.handler.IPAccessHandler;
import com.framework.core.inter.vo.CfgHttp;
import com.framework.core.inter.vo.CfgHttpAccess;
import com.framework.core.inter.vo.CfgHttpFilter;
import com.framework.core.inter.vo.HttpConfigCollection;
import com.framework.core.util.DataFormat;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import javax.servlet.DispatcherType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.nio.SelectChannelConnector;
import org.eclipse.jetty.server.session.SessionHandler;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.thread.QueuedThreadPool;

public class JettyServer {
	private static final Log log = LogFactory.getLog(JettyServer.class);
	
	/**
	 * Precondition: configList must hold at least one entry, since get(0) throws otherwise. Only
	 * the first entry's PARAM map drives server-wide settings, and only its ACCESS list feeds the
	 * IP rules.
	 */
	public void startup(List<HttpConfigCollection> configList) throws Exception{
		Server server = null;
		 try{
			 server = new Server();
			 HandlerList handlers = new HandlerList();
			 
			 
			 HttpConfigCollection baseConfig = configList.get(0);
			 CfgHttp cfgHttp = baseConfig.getHTTP();
			 Map<String,String> baseParam = baseConfig.getPARAM();
			 List<CfgHttpFilter> filterList = baseConfig.getFILTER();
			 List<CfgHttpAccess> accessList = baseConfig.getACCESS();
			 SelectChannelConnector connector = new SelectChannelConnector();
			 connector.setHost(cfgHttp.getHost());
			 connector.setPort(cfgHttp.getPort());
			 
			 // Connector and pool options are applied only when their key is present, leaving
			 // Jetty's defaults otherwise; DataFormat converts the string values.
			 if(baseParam.containsKey("server.connector.reuseAddress")){
				 connector.setReuseAddress(DataFormat.getBooleanKey(baseParam, "server.connector.reuseAddress"));
			 }
			 if(baseParam.containsKey("server.connector.maxIdleTime")){
				 connector.setMaxIdleTime(DataFormat.getIntKey(baseParam, "server.connector.maxIdleTime"));
			 }
			 
			 QueuedThreadPool pool = new QueuedThreadPool();
			 // The pool takes the HTTP code as its name, so its worker threads carry that name.
			 pool.setName(cfgHttp.getHttpCode());
			 
			 if(baseParam.containsKey("server.pool.minThreads")){
				 pool.setMinThreads(DataFormat.getIntKey(baseParam, "server.pool.minThreads"));
			 }
			 if(baseParam.containsKey("server.pool.maxThreads")){
				 pool.setMaxThreads(DataFormat.getIntKey(baseParam, "server.pool.maxThreads"));
			 }
			 if(baseParam.containsKey("server.pool.maxQueued")){
				 pool.setMaxQueued(DataFormat.getIntKey(baseParam, "server.pool.maxQueued"));
			 }
			 
			 connector.setThreadPool(pool);
			 
			 // server.context.session has the form "flag[,timeout]". For example, "1,1800" gives
			 // session 1 and a 1800-second timeout, while "1" alone leaves the timeout at -1,
			 // meaning no override. The flag becomes the ServletContextHandler options value, in
			 // which 1 is SESSIONS.
			 int session = 0;
			 int sessionTimeOut = -1;
			 if(baseParam.containsKey("server.context.session")){
				 String[] sessionCfg = DataFormat.getStringKey(baseParam, "server.context.session").split(",");
				 session = DataFormat.getIntKey(sessionCfg[0]);
				 if(sessionCfg.length>1){
					 sessionTimeOut = DataFormat.getIntKey(sessionCfg[1]);
				 }
			 }
			 
			 ServletContextHandler contextHandler = new ServletContextHandler(session);
			 
			 // Session settings apply only when the flag is exactly 1. With type redis, the
			 // default session handler is replaced by one backed by the Redis id and session
			 // managers; otherwise the built-in manager only receives the timeout.
			 if(session==1){
				 if(baseParam.containsKey("server.context.session.type") && DataFormat.getStringKey(baseParam, "server.context.session.type").equals("redis")){
					 // The id manager is registered on the server itself, and its worker name is
					 // set to this instance's name from SysContexts.
					 RedisSessionIdManager redisSessionIdManager = new RedisSessionIdManager(server);
					 redisSessionIdManager.setWorkerName(SysContexts.getInstanceName());

					 server.setSessionIdManager(redisSessionIdManager);
					 
					 
					 SessionHandler sessionHandler = new SessionHandler();
					 ISerializer serializer = new JdkSerializer();
					 
					 RedisSessionManager redisSessionManager = new RedisSessionManager(serializer);
					 redisSessionManager.setSessionIdManager(redisSessionIdManager);
					 // Session cookies are HttpOnly. A positive timeout sets the inactive interval
					 // in seconds, while zero or negative keeps the manager's default.
					 redisSessionManager.setHttpOnly(true);
					 if(sessionTimeOut>0)
						 redisSessionManager.setMaxInactiveInterval(sessionTimeOut);
					 
					 sessionHandler.setSessionManager(redisSessionManager);
					 contextHandler.setSessionHandler(sessionHandler);
				 }else if(sessionTimeOut>0){
					 contextHandler.getSessionHandler().getSessionManager().setMaxInactiveInterval(sessionTimeOut);
				 }
				
			 }
			 
			 
			 
			 for(HttpConfigCollection config:configList){
				 cfgHttp = config.getHTTP();
				 Map<String,String> param = config.getPARAM();
				 filterList = config.getFILTER();
				 
				 String className = cfgHttp.getBeanClass();
				 // Class.forName initialises the class, so for BaseHttpServlet subclasses the
				 // static configuration block runs here at startup. The instance exists only for
				 // the type check and is then dropped; the ServletHolder creates its own. A
				 // mismatch only logs a warning, but a missing class aborts startup.
				 Class servlet = Class.forName(className);
				 Object obj = servlet.newInstance();
				 if(!(obj instanceof BaseHttpServlet)){
					log.warn("##########servlet["+servlet.getName()+"]未继承BaseHttpServlet!##########");
				 }
				 ServletHolder servletHolder = new ServletHolder(servlet);
				 //加入servlet的参数配置
				 for(String key:param.keySet()){
					 // Every PARAM entry of this config becomes a servlet init-param, which is how
					 // settings such as isDev and illegalChar reach the servlet's init.
					 servletHolder.setInitParameter(key, DataFormat.getStringKey(param, key));
				 }
				 
				 // Comma-separated context paths map the same holder, and so one servlet instance,
				 // to several paths.
				 String[]  contextPaths = cfgHttp.getContextPath().split(",");
				 for(String path:contextPaths){
					 contextHandler.addServlet(servletHolder, path);
				 }
				 //只为某个servlet增加过滤器
				 for(CfgHttpFilter filter:filterList){
					 // Filters are added to the shared context by path spec, so they apply to any
					 // request matching that spec, whichever servlet serves it. Each filter gets
					 // the same init-params as its servlet and runs for every dispatcher type.
					 className = filter.getBeanClass();
					 FilterHolder filterHolder = new FilterHolder(Class.forName(className).asSubclass(javax.servlet.Filter.class));
					 //设置filter参数
					 for(String key:param.keySet()){
						 filterHolder.setInitParameter(key, DataFormat.getStringKey(param, key));
					 }
					 String[]  pathSpecs = filter.getPathSpec().split(",");
					 for(String pathSpec:pathSpecs){
						 contextHandler.addFilter(filterHolder, pathSpec, EnumSet.allOf(DispatcherType.class));
					 }
					
				 }
				 
			 }
			 contextHandler.setContextPath("/");
			 
			 // The web root defaults to the relative directory webapp, which resolves against the
			 // working directory. A $HOME token in a configured value is replaced with the
			 // user.home system property.
			 final String DEFAULT_WEB_ROOT = "webapp";
			 String webRoot = DEFAULT_WEB_ROOT;
			 if(baseParam.containsKey("server.context.webRoot")){
				 webRoot = DataFormat.getStringKey(baseParam, "server.context.webRoot");
				 if(webRoot.indexOf("$HOME")!=-1){
					 webRoot = webRoot.replace("$HOME", System.getProperty("user.home"));
				 }
			 }
			 contextHandler.setResourceBase(webRoot);
			 log.info("============web root============="+webRoot);
			 //使用系统Servlet
			  ServletHolder defaultHolder = new ServletHolder(DefaultServlet.class);
			  // DefaultServlet on "/" serves static resources from the web root for any path that
			  // no configured servlet claims.
			  contextHandler.addServlet(defaultHolder,"/");
			 IPAccessHandler ipAccessHandler = new IPAccessHandler();
			 ipAccessHandler.setHandler(contextHandler);
			 // Each rule key is the IP joined directly to the path spec, with no separator. List
			 // type "B" goes to the black list and any other value to the white list.
			 for(CfgHttpAccess access:accessList){
				 if(access.getListType().equals("B")){
					 ipAccessHandler.addBlack(access.getAccessIp()+access.getPathSpec());
				 }else{
					 ipAccessHandler.addWhite(access.getAccessIp()+access.getPathSpec());
				 }
			 }
			 
			 // HandlerList offers a request to its handlers in order until one handles it, so the
			 // IP handler, which wraps the context, sees each request first.
			 handlers.setHandlers(new Handler[] { ipAccessHandler, contextHandler });
			 
			 server.setConnectors(new Connector[] { connector });
			 server.setHandler(handlers);
			 
			 // Stop-at-shutdown stops the server from a JVM shutdown hook, and the server version
			 // is left out of responses.
			 server.setStopAtShutdown(true);
			 
			 server.setSendServerVersion(false);
			 server.start();
			 // join blocks the calling thread until the server stops.
			 server.join();
			 
		 }catch(Throwable ex){
			 try{
				 // The server is stopped only if Jetty reports it failed. The original throwable
				 // is rethrown wrapped in any case, even when stopping throws.
				 if(server != null && server.isFailed()){
					 server.stop();
				 }
			 }catch(Throwable exx){
				 throw new Exception(ex);
			 }
			 throw new Exception(ex);
		 }
	}
}
