package com.framework.core.exception;

/** 业务异常类 */
public class BusinessException extends RuntimeException {

  private static final long serialVersionUID = 6887036551015445067L;

  private String errCode = "";

  public BusinessException(String errCode, String message) {}

  public BusinessException(String message) {}

  public BusinessException(String message, Throwable e) {}

  public BusinessException(String errCode, String message, Throwable e) {}

  public String getErrCode() {
    return null;
  }
}
