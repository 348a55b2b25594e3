/*
 * Login, logout and post-login data for operators. doLogin runs an anonymous AbsSysLogin whose
 * doLogin checks the request's loginName and password against Operator and records an outcome code
 * in a shared one-element array. _login turns that code into a BusinessException or the JSON from
 * loginOk. loginOk lists the valid menus the current operator may see. doLogout clears Redis token
 * entries tied to the "token" cookie, invalidates the session and returns the login page path.
 */
package com.framework.core.identity.impl;

import com.framework.components.mini.DigestUtil;
import com.framework.components.redis.RemoteCacheUtil;
import com.framework.core.SysContexts;
import com.framework.core.exception.BusinessException;
import com.framework.core.identity.interfaces.ISysLogin;
import com.framework.core.identity.vo.BaseUser;
import com.framework.core.identity.vo.Menu;
import com.framework.core.identity.vo.Operator;
import com.framework.core.util.DataFormat;
import com.framework.core.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.criterion.Restrictions;

/**
 * 登陆Action类
 */
public class LoginBO {

  private static final Log log = LogFactory.getLog(LoginBO.class);

  /**
   * Code 0 yields the JSON string from loginOk, and codes 1 and 2 are reported as
   * BusinessException messages.
   */
  private String _login(int iRtn) throws Exception {
    // iRtn：0 登录成功，1 用户名或密码错误，2 用户已停用
    if (iRtn == 1) {
      throw new BusinessException("用户名或密码错误!");
    }
    if (iRtn == 2) {
      throw new BusinessException("用户已停用!");
    }
    return loginOk();
  }

  /**
   * 注销登录
   */
  public String doLogout() throws Exception {
    // 删除本次登录（cookie中的token）在Redis中的token
    HttpServletRequest request = SysContexts.getRequest();
    // The current operator is read before the session is invalidated below, because the token
    // comparison in the loop needs its userId.
    BaseUser user = SysContexts.getCurrentOperator();
    // A request without cookies is treated as an empty array.
    for (Cookie cookie : request.getCookies() == null ? new Cookie[0] : request.getCookies()) {
      if (ISysLogin.SYS_COOKIE_TOKEN_KEY.equals(cookie.getName())) {
        // The APP_TOKEN_ entry for this cookie value is removed on every match, whether or not an
        // operator is logged in.
        RemoteCacheUtil.del(ISysLogin.SYS_PARTNER_INTF_TOKEN_PROFIX + cookie.getValue());
        // SYS_TOKEN_<userId> is deleted only when it still holds this same cookie token. An entry
        // holding a different token stays in place.
        if (user != null && cookie.getValue().equals(RemoteCacheUtil.get(ISysLogin.SYS_INTF_TOKEN_PROFIX + user.getUserId()))) {
          RemoteCacheUtil.del(ISysLogin.SYS_INTF_TOKEN_PROFIX + user.getUserId());
        }
      }
    }
    // getSession(false) returns null instead of creating a new session just to invalidate it.
    HttpSession session = request.getSession(false);
    if (session != null) {
      session.invalidate();
    }
    return sessionInvalid();
  }

  /**
   * 执行登陆
   */
  public String doLogin() throws Exception {
    // 参数loginName、password；密码为DigestUtil摘要
    final int[] iRtn = { 1 };
    // The outcome is read from iRtn afterwards, and the String returned by login() is ignored.
    new AbsSysLogin() {
      public boolean isLogined() {
        return false;
      }

      public BaseUser doLogin() throws Exception {
        Map<String, String[]> map = SysContexts.getRequestParameterMap();
        Operator op = (Operator) SysContexts.getEntityManager().createCriteria(Operator.class)
            .add(Restrictions.eq("loginName", DataFormat.getStringKey(map, "loginName"))).uniqueResult();
        // An unknown loginName or a digest mismatch leaves iRtn at 1. String.valueOf turns a
        // missing password into the text "null" before matching.
        if (op == null || !DigestUtil.matching8_string(String.valueOf(DataFormat.getStringKey(map, "password")), op.getPassword())) {
          return null;
        }
        // Only an explicit FALSE status counts as disabled (2). A null status is treated like TRUE
        // and allowed.
        iRtn[0] = Boolean.FALSE.equals(op.getStatus()) ? 2 : 0;
        if (iRtn[0] != 0) {
          return null;
        }
        // operId and userId are both filled from the operator's userId.
        BaseUser user = new BaseUser();
        user.setOperId(op.getUserId());
        user.setUserId(op.getUserId());
        user.setUserName(op.getLoginName());
        user.setTelphone(op.getPhoneId());
        user.setTenantId(op.getTenantId());
        log.info("操作员[" + op.getLoginName() + "]登录");
        return user;
      }

      public String loginedForword() {
        return null;
      }
    }.login();
    return _login(iRtn[0]);
  }

  public String loginOk() throws Exception {
    // 当前用户及其有权限的菜单（ENTITY_ID为0的菜单不需权限）
    List<Menu> menus = new ArrayList<Menu>();
    for (Object o : SysContexts.getEntityManager().createQuery("from Menu where validate = true order by menuOrder").list()) {
      Menu menu = (Menu) o;
      // Menus with entityId 0 or below are always listed. Every other menu calls checkPrivilege,
      // which re-runs the current operator's grant query on each call.
      if (menu.getEntityId() <= 0 || PrivilegeHelper.checkPrivilege(menu.getEntityId())) {
        menus.add(menu);
      }
    }
    Map<String, Object> ok = new HashMap<String, Object>();
    // The user is taken from SysContexts.getCurrentOperator, not from the BaseUser built in
    // doLogin. The JSON object has the keys "user" and "menus".
    ok.put("user", SysContexts.getCurrentOperator());
    ok.put("menus", menus);
    return JsonHelper.json(ok);
  }

  /**
   * session失效跳转
   */
  public String sessionInvalid() {
    return "/login.html";
  }

  public String toChgPwd() {
    return "/chgPwd.html";
  }

}
