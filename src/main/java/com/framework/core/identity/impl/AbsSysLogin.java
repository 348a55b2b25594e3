/*
 * Runs a login flow in which subclasses supply isLogined, doLogin and loginedForword, and login
 * calls them in that order. A request that is already logged in goes straight to loginedForword. A
 * null user from doLogin returns null and leaves the session untouched. On success the session is
 * swapped for a new one that carries over the old attributes, the user is stored under
 * SysContexts.SYS_CURRENT_USER, and a fresh token is written to the remote cache and to a cookie.
 */
package com.framework.core.identity.impl;

import com.framework.components.redis.RemoteCacheUtil;
import com.framework.components.session.JdkSerializer;
import com.framework.core.SysContexts;
import com.framework.core.identity.interfaces.ISysLogin;
import com.framework.core.identity.vo.BaseUser;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class AbsSysLogin implements ISysLogin {

  public abstract boolean isLogined() throws Exception;

  public abstract BaseUser doLogin() throws Exception;

  public abstract String loginedForword() throws Exception;

  private void setToken(HttpServletRequest request,HttpServletResponse response,BaseUser op){

    // APP_TOKEN_<token> 为序列化的用户，SYS_TOKEN_<userId> 为token，均保留SYS_PARTNER_INTF_TOKEN_TTL秒；token写入cookie
    String token = UUID.randomUUID().toString().replace("-", "");
    RemoteCacheUtil.setex(SYS_PARTNER_INTF_TOKEN_PROFIX + token, SYS_PARTNER_INTF_TOKEN_TTL, new JdkSerializer().serialize(op));
    RemoteCacheUtil.setex(SYS_INTF_TOKEN_PROFIX + op.getUserId(), SYS_PARTNER_INTF_TOKEN_TTL, token);
    Cookie cookie = new Cookie(SYS_COOKIE_TOKEN_KEY, token);
    // A path of / sends the cookie with every request to this host.
    cookie.setPath("/");
    response.addCookie(cookie);
  }

  @Override
  public String login() throws Exception {
    if (isLogined()) {
      return loginedForword();
    }
    BaseUser op = doLogin();
    if (op == null) {
      return null;
    }
    HttpServletRequest request = SysContexts.getRequest();
    // 登录换新的会话（新的会话id），保留原会话的属性
    Map<String, Object> attributes = new HashMap<String, Object>();
    HttpSession old = request.getSession(false);
    if (old != null) {
      for (Enumeration<?> names = old.getAttributeNames(); names.hasMoreElements();) {
        String name = (String) names.nextElement();
        attributes.put(name, old.getAttribute(name));
      }
      // The old session is invalidated before getSession(true), so the container issues a new
      // session id instead of handing back the old session.
      old.invalidate();
    }
    HttpSession session = request.getSession(true);
    for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
      session.setAttribute(attribute.getKey(), attribute.getValue());
    }
    // getSession() here returns the session created just above.
    request.getSession().setAttribute(SysContexts.SYS_CURRENT_USER, op);
    setToken(request, SysContexts.getResponse(), op);
    return loginedForword();
  }
}
