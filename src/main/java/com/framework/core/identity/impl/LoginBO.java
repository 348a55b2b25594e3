package com.framework.core.identity.impl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 登陆Action类
 */
public class LoginBO {

  private static final Log log = LogFactory.getLog(LoginBO.class);

  private String _login(int iRtn) throws Exception {
    return null;
  }

  /**
   * 注销登录
   */
  public String doLogout() throws Exception {
    return null;
  }

  /**
   * 执行登陆
   */
  public String doLogin() throws Exception {
    return null;
  }

  public String loginOk() throws Exception {
    return null;
  }

  /**
   * session失效跳转
   */
  public String sessionInvalid() {
    return null;
  }

  public String toChgPwd() {
    return null;
  }

}
