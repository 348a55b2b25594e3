/*
 * Handles every interface call as a POST carrying a JSON InParamVO, and answers with a JSON
 * OutParamVO. process parses and screens the body and looks up the interface definition by inCode.
 * Unless the isDev init-param is true, it then checks the signature and, where the interface
 * requires a token, resolves the token in Redis to a phone number stored in the request parameters
 * as "this". An optional per-interface lock limits repeated calls by one operator; then the
 * configured bean method is invoked by reflection with the content map. The status goes inside the
 * reply object and is chosen by exception type. The transaction is committed on success and rolled
 * back on failure, and thread-local state is cleared after every request.
 */
package com.framework.core.inter.impl;

import com.framework.components.redis.RemoteCacheUtil;
import com.framework.core.SysContexts;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.impl.SysLockReqCache;
import com.framework.core.exception.AuthException;
import com.framework.core.exception.BusinessException;
import com.framework.core.exception.RateException;
import com.framework.core.inter.vo.InParamVO;
import com.framework.core.inter.vo.OutParamVO;
import com.framework.core.inter.vo.SysIntf;
import com.framework.core.interceptor.vo.SysLockReq;
import com.framework.core.util.JsonHelper;
import com.framework.core.util.SignUtil;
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

public class OUniformServlet extends BaseHttpServlet {
	private static final long serialVersionUID = -4233297523575356689L;
	
	private static final Log log = LogFactory.getLog(OUniformServlet.class);
	/**
	 * Default screening regex for the request content. It is matched case-sensitively, and a match
	 * anywhere in the content rejects the request.
	 */
	private static String DEFAULT_ILLEGAL_CHAR = "document.cookie|href|script|select |select/|select\\(|select\\*|insert |insert/|insert\\(|insert\\*|update |update/|update\\(|update\\*|delete |delete/|delete\\(|delete\\*|truncate |truncate/|truncate\\(|truncate\\*|exec |exec/|exec\\(|exec\\*|drop |drop/|drop\\(|drop\\*";
	/**
	 * PATTERN and isDev are static, so init on any instance of this class replaces them for all
	 * instances.
	 */
	private static Pattern PATTERN = Pattern.compile(DEFAULT_ILLEGAL_CHAR);
	private String illegalChar;
	private static boolean isDev = false;
	
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		// Boolean.parseBoolean gives false for a missing parameter, so signature and token checks
		// stay on unless isDev is "true", ignoring case.
		isDev = Boolean.parseBoolean(config.getInitParameter("isDev"));
		illegalChar = config.getInitParameter("illegalChar");
		// Passing the current PATTERN as the default means an absent illegalChar keeps whatever
		// pattern is already set.
		PATTERN = illegalPattern(illegalChar, PATTERN);
	}
	
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		// GET gets a 404 status inside the JSON reply, not a servlet error page.
		OutParamVO outParamVO = packOutParam(HttpServletResponse.SC_NOT_FOUND,"不支持GET方法，请使用POST!");
		sendResponse(req,resp,outParamVO);
	}
	
	/**
	 * 请求统一为POST请求
	 */
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		 this.process(req,resp);
	}
	
	/**
	 * 整个调用接口的处理集中在这个地方
	 * 1、解析用户传入的参数
	 * 2、验证用户身份、授权码
	 * 3、查找接口对应的正确的bean，调用其执行方法
	 * 4、进行回传值处理
	 * 5、其间无论发生什么，请务必记录日志
	 * @param req
	 * @param resp
	 */
	private void process(HttpServletRequest req, HttpServletResponse resp) throws ServletException{
		int status = HttpServletResponse.SC_OK;
		InParamVO inParam = null;
		OutParamVO outParamVO = null;
		try{
			inParam = unPackParam(req);

			SysIntf intf = (SysIntf)CacheFactory.get(SysIntfCache.class, inParam.getInCode());
			// An unknown inCode returns early; the finally block still sends the 404 reply and
			// clears thread locals.
			if(intf==null){
				log.error("未找到该接口配置["+inParam.getInCode()+"]，请检查!!");
				outParamVO = packOutParam(HttpServletResponse.SC_NOT_FOUND, "未找到接口定义，请检查接口配置, inCode:"+inParam.getInCode());
				return;
			}
			if(isDev){
				if(log.isDebugEnabled()){
					log.debug("开发环境，不需要验证数据签名和TOKEN");
				}
			}else{
				// A wrong signature throws AuthException, which the catch below turns into a 403
				// reply with rollback.
				if(!verifySign(inParam)){
					throw new AuthException("接口签名不正确");
				}
				if(!intf.isChkToken()){
					log.info("接口编号["+intf.getIntfCode()+"]"+intf.getIntfName()+"，不需要认证Token");
				}else{
						try {
						// Tokens live in Redis under APP_TOKEN_ plus tokenId, with the logged-in
						// phone number as the value. A blank value and any Redis error both
						// produce a 403 reply.
						String phone = RemoteCacheUtil.get("APP_TOKEN_"+inParam.getTokenId());
						if(StringUtils.isBlank(phone)){
							status = HttpServletResponse.SC_FORBIDDEN;
							String msg = "未认证通过";
							log.error(msg);
							outParamVO = packOutParam(status, msg);
							return ;
						}
						//缓存中TOKEN是登录用户的登录手机号，系统上下文取操作员逻辑改为配置项，默认寻找request中this对应的值为操作员ID，故此处动态将this对应的值设置到系统上下文中
						SysContexts.getRequestParameterMap().put("this", new String[]{phone});
					}catch (Exception e) {
						log.error("Redis远程缓存连接失败，无法验证TOKEN："  , e);
						status = HttpServletResponse.SC_FORBIDDEN;
						outParamVO = packOutParam(status, "未认证通过");
						return ;
					}
				}
			}
			
			long startTime = System.currentTimeMillis();
			// The lock definition is keyed by INTF_ plus inCode. When it exists and an operator is
			// logged in, the lock key is userId_lockObj, so the limit is per user and lock object.
			// For example, user 42 with lock object X uses key 42_X, and if getLock refuses it,
			// RateException yields a 406 reply.
			SysLockReq lock = (SysLockReq) CacheFactory.get(SysLockReqCache.class.getName(), SysLockReq.OBJ_TYPE.INTF+"_"+inParam.getInCode());
			if(lock!=null && SysContexts.getCurrentOperator()!=null){
				String key = SysContexts.getCurrentOperator().getUserId()+"_"+lock.getLockObj();
				boolean isLock = SysContexts.getLock(key, lock.getLockTime(),lock.getMaxIdleTime());
				if(!isLock){
					throw new RateException("请求过于频繁，请稍后再试!");
				}
			}
			Object sRtn = this.doBusiProcess(inParam);
			
			// The reply object is built before the commit, so a commit failure falls to the
			// generic catch and replaces it with a 500 reply.
			outParamVO = packOutParam(status, "SUCESS",sRtn);
			SysContexts.commitTransation();
			long endTime = System.currentTimeMillis();
			if((endTime - startTime) > 2000 && inParam!=null){
				log.warn("该接口["+inParam.getInCode()+"]业务处理时间较长["+(endTime - startTime)+"]ms，请优化!");
			}
		}catch(AuthException ex){
			// Statuses by exception type: AuthException 403, RateException 406, BusinessException
			// 501, anything else 500. Every branch logs the exception and rolls back the
			// transaction.
			status = HttpServletResponse.SC_FORBIDDEN;
			String msg = ex.getMessage();
			log.error("签名验证错误:",ex);
			outParamVO = packOutParam(status, msg);
			SysContexts.rollbackTransation(); 
		}catch(RateException ex){
			status = HttpServletResponse.SC_NOT_ACCEPTABLE;
			String msg = ex.getMessage();
			log.error("请求频率受限:",ex);
			outParamVO = packOutParam(status, msg);
			SysContexts.rollbackTransation(); 
		}catch(BusinessException ex){
			status = HttpServletResponse.SC_NOT_IMPLEMENTED;
			String msg = ex.getMessage();
			log.error("调用接口业务级错误:",ex);
			outParamVO = packOutParam(status, msg);
			SysContexts.rollbackTransation(); 
		}catch(Exception ex){
			status = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			String msg = ex.getMessage();
			log.error("调用接口运行时错误:",ex);
			outParamVO = packOutParam(status, msg);
			SysContexts.rollbackTransation(); 
		}finally{
			// outParamVO stays null only when a non-Exception throwable escapes, and then nothing
			// is written. cleanAll runs in every case, so pooled threads carry no thread-local
			// state into the next request.
			if(outParamVO!=null){
				sendResponse(req,resp,outParamVO);
			}	
			ThreadLocalUtil.cleanAll();
		}
	}
	
	/**
	 * 验证接口调用方身份
	 * @param inParam
	 * @return
	 * @throws Exception 
	 */
	private boolean verifySign(InParamVO inParam) throws Exception{
		return isSignRight(inParam);
		
	}
	
	/**
	 * 解析传入的参数
	 * @param req
	 * @throws Exception 
	 */
	private InParamVO unPackParam(HttpServletRequest req) throws Exception{
		// Encryption depends only on whether the X-Json-Encrypt header is present, whatever its
		// value; the same test decides how the reply is encoded.
		return readInParam(req, hasEncryptHeader(req), PATTERN);
	}
	
	/**
	 * 具体业务处理
	 * @param inParam
	 * @throws Exception 
	 */
	public Object doBusiProcess(InParamVO inParam) throws Exception{
		
		String inCode = inParam.getInCode();
		String version = inParam.getVer();
		
		SysIntf intf = (SysIntf)CacheFactory.get(SysIntfCache.class.getName(), inCode);
		if(intf==null){
			String err = "未找到接口定义，请检查接口配置, inCode:"+inCode;
			log.error(err);
			throw new Exception(err);
		}
		
		String beanName = intf.getBeanName();
		String methodName = intf.getMethodName();
		
		
		// Bean and method names come from the cached interface definition. An unknown inCode, a
		// missing bean and a missing method(Map) each throw a plain Exception, which process
		// reports as 500.
		Object bo = SysContexts.getBean(beanName);
		if(bo==null){
			String err = "没有找到业务对象，请检查接口配置, inCode:"+inCode;
			log.error(err);
			throw new Exception(err);
		}
		
		Method method = getMethod(bo, methodName, version);
		
		if(method==null){
			String err = "没有找到方法对象，请检查接口配置, inCode:"+inCode;
			log.error(err);
			throw new Exception(err);
		}
		
		Object rtn = null;
		try{
		    // The bean method receives the parsed content map, and its return value becomes the
		    // reply content.
		    rtn = method.invoke(bo, inParam.getContentMap());
		}catch(Exception e){
			// Reflection wraps the bean's exception in InvocationTargetException, so the cause
			// chain is walked to its deepest throwable. If that is a BusinessException, it is
			// rethrown as a BusinessException with the same error code, giving a 501 reply;
			// anything else becomes a plain Exception carrying the root message.
			Throwable errRoot = e;
			while(errRoot.getCause() != null){
				errRoot = errRoot.getCause();
			}
			log.error("方法["+beanName+"."+methodName+"]调用出错: "+errRoot);
			if(errRoot!=null && errRoot instanceof BusinessException){
				throw new BusinessException(((BusinessException)errRoot).getErrCode(),errRoot.getMessage(),e);
			}
			throw new Exception(errRoot.getMessage(),e);
		}
		return rtn;
	}
	
	/**
	 * 查找对象对应的方法
	 * @param bo
	 * @param methodName
	 * @param version
	 * @return
	 */
	private Method getMethod(Object bo,String methodName,String version){
		
		return findMethod(bo, methodName);
	}
	
	/**
	 * 生成返回内容
	 * @param status
	 * @param message
	 * @return
	 */
	private OutParamVO packOutParam(int status,String message){
		
		// Replies built by this servlet always carry a null errorCode.
		return packOut(status, null, message, null);
	}
	
	/**
	 * 生成带业务内容的返回内容
	 * @param status
	 * @param message
	 * @param content
	 * @return
	 */
	private OutParamVO packOutParam(int status,String message,Object content){
		
		return packOut(status, null, message, content);
	}
	
	private void sendResponse(HttpServletRequest req, HttpServletResponse resp,OutParamVO outParamVO){

		// JsonHelper serialises the reply, and the request's header decides whether the output is
		// encoded.
		writeResponse(resp, hasEncryptHeader(req), JsonHelper.json(outParamVO));
	}
	
	private boolean hasEncryptHeader(HttpServletRequest req){
		return req.getHeader(ENCRYPT_HEADER) != null;
	}
	
	/**
	 * Public static pass-throughs to SignUtil's byte codec.
	 */
	public static byte[] xor(byte[] bs){

		return SignUtil.xor(bs);
	}
	
	public static byte[] jsonEncode(byte[] bs){

		return SignUtil.jsonEncode(bs);
	}
	
	public static byte[] jsonDecode(byte[] bs){
		
		return SignUtil.jsonDecode(bs);
	}

}
