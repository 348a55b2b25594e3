/*
 * Holds per-thread context for request handling: the request, response, an editable copy of its
 * parameters, the operator and a token, each in a ThreadLocal. It also hands out the thread's
 * default Hibernate session with a transaction already begun, and ends every data source's
 * thread-bound session in one call, committing or rolling back and then closing. Smaller helpers
 * reach Spring beans, a Redis lock and the configured instance name.
 */
package com.framework.core;

import com.framework.core.identity.vo.BaseUser;
import com.framework.core.interceptor.RedisLockUtil;
import com.framework.core.util.ThreadLocalUtil;
import com.framework.core.util.impl.SysConfig;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.context.ThreadLocalSessionContext;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.beans.factory.BeanFactory;

/**
 * 系统上下文：当前线程的请求、操作员与数据库会话
 */
public class SysContexts {
	private static final Log log = LogFactory.getLog(SysContexts.class);

	/** 会话中当前用户的属性名 */
	public static final String SYS_CURRENT_USER = "SYS_CURRENT_USER";

	/**
	 * Values are seen only by the thread that set them and stay there until replaced, so pooled
	 * threads rely on setRequest to reset them.
	 */
	private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<HttpServletRequest>();
	private static final ThreadLocal<HttpServletResponse> RESPONSE = new ThreadLocal<HttpServletResponse>();
	private static final ThreadLocal<Map<String, String[]>> PARAMETERS = new ThreadLocal<Map<String, String[]>>();
	private static final ThreadLocal<BaseUser> OPERATOR = new ThreadLocal<BaseUser>();
	private static final ThreadLocal<String> TOKEN = new ThreadLocal<String>();

	/**
	 * Also clears operator and token so a reused thread does not keep the previous caller's
	 * identity; the response is not touched here and needs setResponse.
	 */
	public static void setRequest(HttpServletRequest request) {
		REQUEST.set(request);
		// A HashMap copy, so edits made through getRequestParameterMap change only this copy and
		// never the request's own map.
		PARAMETERS.set(request == null ? null : new HashMap<String, String[]>(request.getParameterMap()));
		OPERATOR.remove();
		TOKEN.remove();
	}

	public static HttpServletRequest getRequest() {
		return REQUEST.get();
	}

	public static void setResponse(HttpServletResponse response) {
		RESPONSE.set(response);
	}

	public static HttpServletResponse getResponse() {
		return RESPONSE.get();
	}

	/**
	 * 当前请求参数（可修改的副本）
	 */
	public static Map<String, String[]> getRequestParameterMap() {
		// With no request set, an empty map is created and kept, so callers can always add to the
		// result.
		if (PARAMETERS.get() == null) {
			PARAMETERS.set(new HashMap<String, String[]>());
		}
		return PARAMETERS.get();
	}

	public static void setCurrentOperator(BaseUser user) {
		OPERATOR.set(user);
	}

	public static void setCurrentOperator(BaseUser user, String tokenId) {
		OPERATOR.set(user);
		TOKEN.set(tokenId);
	}

	/**
	 * 当前操作员：接口设置的操作员，否则为会话中的登录用户
	 */
	public static BaseUser getCurrentOperator() {
		// An operator set explicitly for this thread wins over the session user.
		if (OPERATOR.get() != null) {
			return OPERATOR.get();
		}
		HttpServletRequest request = REQUEST.get();
		// getSession(false) avoids creating an HTTP session just to look up the user.
		HttpSession session = request == null ? null : request.getSession(false);
		return session == null ? null : (BaseUser) session.getAttribute(SYS_CURRENT_USER);
	}

	public static String getTokenId() {
		return TOKEN.get();
	}

	/**
	 * 渠道类型（请求头channelType）
	 */
	public static String getChannelType() {
		HttpServletRequest request = REQUEST.get();
		// Gives "" both with no request and with no channelType header, never null.
		return request == null ? "" : StringUtils.defaultString(request.getHeader("channelType"));
	}

	/**
	 * 当前线程的默认数据库会话（已开启事务）
	 */
	public static Session getEntityManager() {
		Session session = SysConfig.getInstance().getHibernateSessions(SysConfig.DEFAULT_DB).currentSession();
		// Begins a transaction only when none is active, so repeated calls on one thread share one
		// transaction until endTransations ends it.
		if (!session.getTransaction().isActive()) {
			session.beginTransaction();
		}
		return session;
	}

	/**
	 * 当前线程的默认数据库会话，map为分表参数
	 */
	public static Session getEntityManager(Map<String, String> map) {
		// The entries go into ThreadLocalUtil before the session is fetched, so the sharding
		// parameters are in place for this thread's work.
		ThreadLocalUtil.putAll(map);
		return getEntityManager();
	}

	public static ClassMetadata getClassMetadata(Class clazz) {
		return SysConfig.getInstance().getHibernateFactory(SysConfig.DEFAULT_DB).getClassMetadata(clazz);
	}

	/**
	 * 提交当前线程打开的所有会话
	 */
	public static void commitTransation() {
		endTransations(true);
	}

	/**
	 * 回滚当前线程打开的所有会话（不抛出异常）
	 */
	public static void rollbackTransation() {
		endTransations(false);
	}

	private static void endTransations(boolean commit) {
		for (String dsName : SysConfig.getInstance().getSessionContextMap().keySet()) {
			SessionFactory factory = SysConfig.getInstance().getHibernateFactory(dsName);
			// Unbinding first detaches the session from the thread whatever happens below; data
			// sources with nothing bound are skipped.
			Session session = ThreadLocalSessionContext.unbind(factory);
			if (session == null) {
				continue;
			}
			try {
				if (commit && session.getTransaction().isActive()) {
					// 提交时flush中的拦截器（分表历史）仍取到本会话
					ThreadLocalSessionContext.bind(session);
					session.getTransaction().commit();
				} else if (session.getTransaction().isActive()) {
					// Only reached for a rollback; an inactive transaction is neither committed
					// nor rolled back, only closed.
					session.getTransaction().rollback();
				}
			} catch (RuntimeException e) {
				// A failed commit is rethrown after the finally closes this session, so data
				// sources later in the loop are not ended by this call; a failed rollback is only
				// logged and the loop goes on.
				if (commit) {
					throw e;
				}
				log.error("回滚事务失败", e);
			} finally {
				// Removes the binding made for the commit again, so the thread never keeps a
				// closed session.
				ThreadLocalSessionContext.unbind(factory);
				try {
					if (session.isOpen()) {
						session.close();
					}
				} catch (RuntimeException e) {
					log.error("关闭会话失败", e);
				}
			}
		}
	}

	/**
	 * Spring中的bean，没有时返回null
	 */
	public static Object getBean(String name) {
		BeanFactory factory = SysConfig.getInstance().getSpringFacroty();
		// Gives null when no bean factory is set or it has no bean of that name, instead of
		// throwing.
		return factory != null && factory.containsBean(name) ? factory.getBean(name) : null;
	}

	/**
	 * 获取请求锁：lockTime秒内同一key的再次请求拿不到锁，maxIdleTime秒无请求则锁失效
	 */
	public static boolean getLock(String key, int lockTime, int maxIdleTime) {
		// Builds a new lock helper on each call and returns its result directly.
		return new RedisLockUtil(key, lockTime, maxIdleTime).getLock();
	}

	/**
	 * 实例名（sysconfig.properties的INSTANCE_NAME）
	 */
	public static String getInstanceName() {
		return SysConfig.getConfigValueFromKey("INSTANCE_NAME");
	}
}
