/*
 * Business exception with an error code; both constructors pass code, message and optional cause
 * straight to BusinessException.
 */
package com.framework.core.exception;

/** 数据异常类（带错误码的业务异常） */
public class DataException extends BusinessException {

  private static final long serialVersionUID = -6170424391718063021L;

  public DataException(String errCode, String message) {
    super(errCode, message);
  }

  public DataException(String errCode, String message, Throwable e) {
    super(errCode, message, e);
  }
}
