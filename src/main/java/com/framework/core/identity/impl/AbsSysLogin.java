package com.framework.core.identity.impl;

import com.framework.core.identity.interfaces.ISysLogin;
import com.framework.core.identity.vo.BaseUser;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbsSysLogin implements ISysLogin {

  public abstract boolean isLogined() throws Exception;

  public abstract BaseUser doLogin() throws Exception;

  public abstract String loginedForword() throws Exception;

  private void setToken(HttpServletRequest request,HttpServletResponse response,BaseUser op){

  }

  @Override
  public String login() throws Exception {
    return null;
  }
}
