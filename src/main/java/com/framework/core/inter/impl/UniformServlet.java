/*
 * Serves a JSON-over-POST interface gateway. Each request is unpacked (decoded when the encryption
 * header is present and screened against PATTERN), then resolved to an interface definition: from
 * SysIntfCache by inCode, or directly from bean and method names when inCode is empty. The request
 * is then authenticated by signature and, where the interface requires it, by a Redis-held token,
 * optionally rate-locked per user, and dispatched by reflection to a bean method. Every outcome
 * becomes an OutParamVO JSON string, which process writes in its finally block before clearing
 * thread-local state. isDev and PATTERN are static, set by init and shared by every instance.
 */
package com.framework.core.inter.impl;

import com.framework.components.redis.RedisHelper;
import com.framework.components.session.JdkSerializer;
import com.framework.core.SysContexts;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.impl.SysLockReqCache;
import com.framework.core.exception.AuthException;
import com.framework.core.exception.BusinessException;
import com.framework.core.exception.DataException;
import com.framework.core.exception.RateException;
import com.framework.core.identity.interfaces.ISysLogin;
import com.framework.core.identity.vo.BaseUser;
import com.framework.core.inter.vo.InParamVO;
import com.framework.core.inter.vo.OutParamVO;
import com.framework.core.inter.vo.SysIntf;
import com.framework.core.interceptor.vo.SysLockReq;
import com.framework.core.util.JsonHelper;
import com.framework.core.util.SignUtil;
import com.framework.core.util.SysPostLogUtil;
import com.framework.core.util.ThreadLocalUtil;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.JedisCommands;

public class UniformServlet extends BaseHttpServlet {
	private static final long serialVersionUID = 2977222299608621637L;
	private static final Log log = LogFactory.getLog(UniformServlet.class);
	
	/**
	 * Default blocked content: cookie, href and script markers, plus SQL keywords followed by a
	 * space, slash, open parenthesis or asterisk; init passes it through illegalPattern with the
	 * configured text.
	 */
	private static String DEFAULT_ILLEGAL_CHAR = "document.cookie|href|script|"
			+ "select |select/|select\\(|select\\*|"
			+ "insert |insert/|insert\\(|insert\\*|"
			+ "update |update/|update\\(|update\\*|"
			+ "delete |delete/|delete\\(|delete\\*|"
			+ "truncate |truncate/|truncate\\(|truncate\\*|"
			+ "exec |exec/|exec\\(|exec\\*|"
			+ "drop |drop/|drop\\(|drop\\*";
	private static Pattern PATTERN = Pattern.compile(DEFAULT_ILLEGAL_CHAR);
	private String illegalChar = null;
	/**
	 * When true, the signature check is skipped, but token checks still run for interfaces that
	 * require them.
	 */
	private static boolean isDev = false;

	@Override
	public void init(ServletConfig config) throws ServletException {

		super.init(config);
		// Boolean.parseBoolean yields false for a missing parameter, so dev mode is off unless the
		// parameter is "true".
		isDev = Boolean.parseBoolean(config.getInitParameter("isDev"));
		illegalChar = config.getInitParameter("illegalChar");
		PATTERN = illegalPattern(illegalChar, PATTERN);
	}
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// GET is answered with a 404 status inside the JSON body, and an empty inCode is passed to
		// sendResponse.
		OutParamVO outParamVO =packOutParam(HttpServletResponse.SC_NOT_FOUND,"不支持GET方法，请使用POST!");
		String outJson = JsonHelper.json(outParamVO);
		sendResponse(req, resp, "", outJson);
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		process(req, resp);
	}
	
	/**
	 * Every branch sets outJson, and the finally block always sends it, so even the early returns
	 * inside try produce a response.
	 */
	private void process(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException {
		int status = HttpServletResponse.SC_OK;
		InParamVO inParam = null;
		String outJson=null;
		try {
			OutParamVO outParamVO = null;
			inParam = unPackParam(req);
			SysIntf intf = null;
			// An empty inCode means the caller named the bean and method directly; doBusiProcess
			// repeats this same resolution.
			if(StringUtils.isEmpty(inParam.getInCode())) {
				intf = new SysIntf(inParam.getBeanName(),inParam.getMethod());
			}else {
				intf = (SysIntf) CacheFactory.get(SysIntfCache.class,inParam.getInCode());
			}
			if (intf == null) {
				log.error("接口缓存加载不成功，请检查!!");
				outJson = JsonHelper.json(packOutParam(HttpServletResponse.SC_NOT_FOUND, "未找到接口定义，请检查接口配置, inCode:" + inParam.getInCode()));
				// This return skips both commit and rollback; the finally block still writes the
				// 404 JSON.
				return;
			}
			if(isDev  && log.isDebugEnabled()){
				log.debug("开发环境，不需要验证数据签名!");
			}
			// In dev mode this branch is entered without calling verifySign at all.
			if (isDev || verifySign(inParam)) {
				// Token校验
				if(intf.isChkToken()){
					//Token认证
					JedisCommands resource = null;
					try {
						resource = RedisHelper.getInstance().getJedis();
						// The stored value is a JDK-serialized BaseUser kept under APP_TOKEN_
						// followed by the token id.
						String seriaUser  = resource.get("APP_TOKEN_"+inParam.getTokenId());
						if(StringUtils.isBlank(seriaUser)){
							status = HttpServletResponse.SC_FORBIDDEN;
							String msg = "未认证通过";
							log.error(msg);
							outParamVO = packOutParam(status, msg);
							outJson = JsonHelper.json(outParamVO);
							// Commits before the early return so the 403 path closes its
							// transaction; the finally block still sends the response.
							SysContexts.commitTransation();
							return;
						}
						//登录后设置三天过期，每次请求过来，重新设置
						resource.expire("APP_TOKEN_"+inParam.getTokenId(),ISysLogin.SYS_PARTNER_INTF_TOKEN_TTL);
						BaseUser oper = new  JdkSerializer().deserialize(seriaUser,BaseUser.class);
						// Must happen before the lock check below, which builds its key from the
						// current operator.
						SysContexts.setCurrentOperator(oper,inParam.getTokenId());
					} catch (Exception ex) {
						log.error("Redis远程缓存连接失败!!",ex);
						// The rethrown exception reaches the generic catch and becomes a 500
						// response.
						throw ex;
					} finally {
						// Runs on every path, including the early return above, so the Jedis
						// resource always goes back to RedisHelper.
						RedisHelper.getInstance().returnResource(resource);
					}
				}else{
					log.info("接口编号["+intf.getIntfCode()+"]"+intf.getIntfName()+"，不需要认证Token");
				}
				//判断是否需要加锁
			    log.info(SysContexts.getChannelType()+"输入报文："+inParam.getJson());
			    long startTime = System.currentTimeMillis();
			    // Lock rules are looked up under the INTF type plus inCode, e.g. INTF_ABC for
			    // inCode ABC; with an empty inCode the key ends in an underscore.
			    SysLockReq lock = (SysLockReq) CacheFactory.get(SysLockReqCache.class.getName(), SysLockReq.OBJ_TYPE.INTF+"_"+inParam.getInCode());
			    if(lock!=null && SysContexts.getCurrentOperator()!=null) {
			    	String key = SysContexts.getCurrentOperator().getUserId()+"_"+lock.getLockObj();
			    	// The key combines user id and lock object, so locking is per user, e.g.
			    	// 42_order for user 42; no current operator means no lock is taken, and a
			    	// refused lock becomes a 406 through RateException.
			    	boolean isLock = SysContexts.getLock(key,lock.getLockTime(),lock.getMaxIdleTime());
			    	if(!isLock) {
			    		throw new RateException("请求过于频繁，请稍后再试!");
			    	}
			    }
			    Object sRtn = doBusiProcess(inParam);
			    outParamVO = packOutParam(status, "SUCESS", sRtn);
			    long endTime = System.currentTimeMillis();
			    // Anything over 2000 ms is logged, naming either the inCode or bean|method.
			    if((endTime-startTime) > 2000 && inParam!=null) {
			    	String intfStr = "";
			    	if(StringUtils.isEmpty(inParam.getInCode())) {
			    		intfStr = inParam.getBeanName()+"|"+inParam.getMethod();
			    	}else {
			    		intfStr = inParam.getInCode();
			    	}
			    	log.warn("该接口[" + intfStr + "]业务处理时间较长[" + (endTime - startTime)	+ "]ms，请优化!");
			    }
				outJson = JsonHelper.json(outParamVO);
				// Commits only after the business call and JSON serialization both succeed.
				SysContexts.commitTransation();

			} else {
				log.info(SysContexts.getChannelType()+"输入报文："+inParam.getJson());
				throw new AuthException("接口签名不正确");
			}
		} catch (AuthException ex) {
			status = HttpServletResponse.SC_FORBIDDEN;
			String msg = ex.getMessage();
			log.error("签名验证错误:", ex);
			 outJson = JsonHelper.json(packOutParam(status,msg));
		    SysContexts.rollbackTransation();
			return;
		} catch (RateException ex) {
			status = HttpServletResponse.SC_NOT_ACCEPTABLE;
			String msg = ex.getMessage();
			log.error("请求频率受限:", ex);
			outJson = JsonHelper.json(packOutParam(status,msg));
			SysContexts.rollbackTransation();
			return;
		} catch (BusinessException ex) {
			status = HttpServletResponse.SC_NOT_IMPLEMENTED;
			log.error("调用接口业务级错误:", ex);
			outJson = JsonHelper.json(packOutParam(status,ex));
			SysContexts.rollbackTransation();
			return;
		} catch (Exception ex) {
			status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			String msg = ex.getMessage();
			log.error("调用接口运行时错误:", ex);
			outJson = JsonHelper.json(packOutParam(status,msg));
			SysContexts.rollbackTransation();
			return;
		} finally {
			String incode = "";
			if(inParam!=null) {
				incode = inParam.getInCode();
			}
			sendResponse(req,resp,incode,outJson);	
			// Runs after the response is written, so no per-request context is left on the
			// container thread.
			ThreadLocalUtil.cleanAll();
		}
	}

	private boolean verifySign(InParamVO inParam) throws Exception {
		return isSignRight(inParam);
	}

	private InParamVO unPackParam(HttpServletRequest req) throws Exception {
		// The encryption header decides whether the body is decoded, and PATTERN screens its
		// content.
		return readInParam(req, hasEncryptHeader(req), PATTERN);
	}

	/**
	 * Looks up the bean by the definition's name, finds the method and invokes it with the content
	 * map as its single argument. A missing definition, bean or method raises a plain Exception,
	 * which process turns into a 500.
	 */
	public Object doBusiProcess(InParamVO inParam) throws Exception {
		String inCode = inParam.getInCode();
		String version = inParam.getVer();
		SysIntf intf = null;
		if(StringUtils.isEmpty(inParam.getInCode())) {
			intf = new SysIntf(inParam.getBeanName(),inParam.getMethod());
		}else {
			intf = (SysIntf) CacheFactory.get(SysIntfCache.class,inParam.getInCode());
		}
		if (intf == null) {
			String err = "未找到接口定义，请检查接口配置, inCode:" + inCode;
			log.error(err);
			throw new Exception(err);
		}
		String beanName = intf.getBeanName();
		String methodName = intf.getMethodName();
		Object bo = SysContexts.getBean(beanName);
		if (bo == null) {
			String err = "没有找到业务对象，请检查接口配置, inCode:" + inCode;
			log.error(err);
			throw new Exception(err);
		}
		Method method = getMethod(bo, methodName, version);
		if (method == null) {
			String err = "没有找到方法对象，请检查接口配置, inCode:" + inCode;
			log.error(err);
			throw new Exception(err);
		}
		Object rtn = null;
		try {
			rtn = method.invoke(bo, inParam.getContentMap());
			SysPostLogUtil.printLog(beanName,methodName);

		} catch (Exception e) {
			// Reflection wraps the business method's exception, so walking to the innermost cause
			// lets the original type decide what is rethrown.
			Throwable errRoot = e;
			while (errRoot.getCause() != null) {
				errRoot = errRoot.getCause();
			}
			log.error("方法[" + beanName + "." + methodName + "]调用出错: "
					+ errRoot);


			// DataException and BusinessException roots are rebuilt with their error code and
			// message, keeping the wrapper as cause; any other root becomes a plain Exception.
			if (errRoot != null && (errRoot instanceof DataException)){
				throw new DataException(((DataException) errRoot).getErrCode(),
						errRoot.getMessage(), e);
			}else if (errRoot != null && (errRoot instanceof BusinessException)) {
				throw new BusinessException(
						((BusinessException) errRoot).getErrCode(), errRoot
								.getMessage(), e);
			} else {
				throw new Exception(errRoot.getMessage(), e);
			}
		}

		return rtn;
	}

	/**
	 * Lookup goes by method name alone through findMethod; the version argument takes no part.
	 */
	private Method getMethod(Object bo, String name, String version) {

		return findMethod(bo, name);
	}

	private OutParamVO packOutParam(int status, String message) {
		return packOut(status, null, message, null);
	}

	private OutParamVO packOutParam(int status, BusinessException ex) {
		return packOut(status, ex.getErrCode(), ex.getMessage(), null);
	}

	private OutParamVO packOutParam(int status, String message, Object content) {
		return packOut(status, null, message, content);
	}

	private void sendResponse(HttpServletRequest req, HttpServletResponse resp,
			String inCode, String outJson) {

		// The request's encryption header decides whether the response is encoded.
		writeResponse(resp, hasEncryptHeader(req), outJson);
	}

	private boolean hasEncryptHeader(HttpServletRequest req) {
		return req.getHeader(ENCRYPT_HEADER) != null;
	}
	/**
	 * Static pass-throughs to SignUtil's byte transforms.
	 */
	public static byte[] xor(byte[] bs) { return SignUtil.xor(bs); }
	public static byte[] jsonEncode(byte[] bs) {return SignUtil.jsonEncode(bs);}
	public static byte[] jsonDecode(byte[] bs) { return SignUtil.jsonDecode(bs);}

}
