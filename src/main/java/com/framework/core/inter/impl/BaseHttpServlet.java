/*
 * Shared base for the framework's HTTP servlets. A static initializer installs caches, loads
 * system configuration and registers MBeans once, when the class is initialised. service() stores
 * the request and response in SysContexts before the standard HttpServlet dispatch, and times each
 * request. Subclasses use the static helpers as a pipeline: readInParam parses and screens the
 * body, isSignRight checks the signature, findMethod locates a business method taking a Map,
 * packOut builds the reply object and writeResponse writes it out. The X-Json-Encrypt header
 * decides whether the request body and the response bytes both pass through SignUtil's codec.
 */
package com.framework.core.inter.impl;

import com.framework.core.SysContexts;
import com.framework.core.cache.CacheFactory;
import com.framework.core.exception.AuthException;
import com.framework.core.inter.vo.InParamVO;
import com.framework.core.inter.vo.OutParamVO;
import com.framework.core.util.InterAddrUtil;
import com.framework.core.util.SignUtil;
import com.framework.core.util.impl.SysConfig;
import com.framework.jmx.register.MBeanRegistryFactory;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

/**
 * 基础HttpServlet,前后台统一的servlet基类,封装最原始的处理动作
 * 
 */
public abstract class BaseHttpServlet extends HttpServlet{
	private static final long serialVersionUID = 4852101183696946871L;
	
	private static final Log log = LogFactory.getLog(BaseHttpServlet.class);
	
	//加载缓存、系统配置并注册MBean
	static{
		log.info("加载系统配置...");
		
		// Caches are installed before SysConfig is fetched and refreshed, and MBeans are
		// registered between those two steps. An exception anywhere in this block makes class
		// initialisation fail with ExceptionInInitializerError, so no subclass can be created.
		CacheFactory.install();
		SysConfig instance = SysConfig.getInstance(); 
		MBeanRegistryFactory.registry();
		instance.refresh();
		log.info("加载完毕done!");
	}
	
	/**
	 * Empty no-argument init hook; subclass setup happens in init(ServletConfig).
	 */
	public void init() throws ServletException {
		
	}
	
	@Override
	protected void doHead(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// HEAD requests act as a liveness probe. A trivial SQL query through the context's
		// Hibernate session checks database connectivity, then the transaction is committed; no
		// body is written.
		Session session=SysContexts.getEntityManager();
		session.createSQLQuery("select 1").list();
		SysContexts.commitTransation();
		if(log.isDebugEnabled()){
			log.debug("i am alive!");
		}
	}
	
	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// Request and response are published to SysContexts before dispatch, so doGet/doPost and
		// the business code they call can reach them without parameters.
		SysContexts.setRequest(req);
		SysContexts.setResponse(resp);
		if(log.isDebugEnabled()){
			log.debug("来访IP["+InterAddrUtil.getPcIp(req)+"],请求["+req.getRequestURI()+"?"+req.getQueryString()+"]");
		}
		// Timing wraps super.service, so it covers the whole doGet/doPost/doHead handling.
		// Anything over 2000 ms is logged at warn level whatever the debug setting.
		long startTime = System.currentTimeMillis();
		super.service(req, resp);
		long endTime = System.currentTimeMillis();
		if(log.isDebugEnabled()){
			log.debug("该请求["+req.getRequestURI()+"?"+req.getQueryString()+"]花费时间："+(endTime - startTime)+"(ms)");
		}
		if(endTime - startTime>2000 && log.isWarnEnabled()){
			log.warn("该请求["+req.getRequestURI()+"?"+req.getQueryString()+"]花费时间较长["+(endTime - startTime)+"]ms，请优化!");
		}
	}
	
	//加密请求头：请求带此头时，请求体与返回内容均为 SignUtil.jsonEncode 编码
	public static final String ENCRYPT_HEADER = "X-Json-Encrypt";
	
	/**
	 * init-param illegalChar 给出时替换默认的非法字符规则
	 */
	protected static Pattern illegalPattern(String illegalChar, Pattern defaultPattern) {
		// A null or empty init-param keeps the supplied default. Otherwise the value is compiled
		// as a regex, so a malformed pattern throws PatternSyntaxException during init.
		return StringUtils.isNotEmpty(illegalChar) ? Pattern.compile(illegalChar) : defaultPattern;
	}
	
	/**
	 * 解析请求体（InParamVO的JSON，encrypt时先解码），content转为contentMap；content匹配非法字符时拒绝
	 */
	protected static InParamVO readInParam(HttpServletRequest req, boolean encrypt, Pattern illegal) throws Exception {
		// The whole body is read into memory. The servlet input stream can be consumed only once,
		// so nothing else may read the body before this.
		byte[] body = IOUtils.toByteArray(req.getInputStream());
		String json = new String(encrypt ? SignUtil.jsonDecode(body) : body, "UTF-8");
		// Gson returns null for an empty body, which is rejected just below; the decoded JSON text
		// is also kept on the VO.
		InParamVO inParam = new Gson().fromJson(json, InParamVO.class);
		if (inParam == null) {
			throw new Exception("请求内容为空");
		}
		inParam.setJson(json);
		// Missing or empty content defaults to an empty JSON object, so contentMap is never null.
		// The illegal-pattern test uses find() on the raw content string, so a match anywhere
		// rejects the request with AuthException.
		String content = StringUtils.defaultIfEmpty(inParam.getContent(), "{}");
		if (illegal.matcher(content).find()) {
			throw new AuthException("参数含有非法字符");
		}
		inParam.setContentMap(JSONObject.fromObject(content));
		return inParam;
	}
	
	/**
	 * 签名见 SignUtil.isSignRight
	 */
	protected static boolean isSignRight(InParamVO inParam) {
		return SignUtil.isSignRight(inParam.getAppId(), inParam.getTime(), inParam.getRd(), inParam.getContent(), inParam.getSign());
	}
	
	/**
	 * 业务对象中名为name、参数为一个Map的公共方法
	 */
	protected static Method findMethod(Object bo, String name) {
		try {
			// getMethod sees only public methods, inherited ones included, and needs the exact
			// parameter type Map. A missing method yields null instead of an exception, and the
			// caller reports it.
			return bo.getClass().getMethod(name, Map.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}
	
	/**
	 * 生成返回内容（三个接口servlet共用）
	 */
	protected static OutParamVO packOut(int status, String errorCode, String message, Object content) {
		OutParamVO outParamVO = new OutParamVO();
		outParamVO.setStatus(status);
		outParamVO.setErrorCode(errorCode);
		outParamVO.setMessage(message);
		outParamVO.setContent(content);
		return outParamVO;
	}
	
	/**
	 * 写出返回的JSON，encrypt时编码
	 */
	protected static void writeResponse(HttpServletResponse resp, boolean encrypt, String outJson) {
		// A null JSON string writes nothing. The content type is set before the bytes are written,
		// and write failures are only logged, so callers never get an IOException from here.
		if (outJson == null) {
			return;
		}
		try {
			byte[] out = outJson.getBytes("UTF-8");
			resp.setContentType("application/json;charset=UTF-8");
			resp.getOutputStream().write(encrypt ? SignUtil.jsonEncode(out) : out);
		} catch (IOException e) {
			log.error("返回结果失败", e);
		}
	}
}
