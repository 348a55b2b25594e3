/*
 * Unchecked exception for business-rule failures that can carry an error code next to the message,
 * read back through getErrCode.
 */
package com.framework.core.exception;

/** 业务异常类 */
public class BusinessException extends RuntimeException {

  private static final long serialVersionUID = 6887036551015445067L;

  /**
   * Constructors without an errCode parameter leave this at its initial value, so getErrCode does
   * not return null in that case.
   */
  private String errCode = "";

  public BusinessException(String errCode, String message) {
    super(message);
    this.errCode = errCode;
  }

  public BusinessException(String message) {
    super(message);
  }

  public BusinessException(String message, Throwable e) {
    super(message, e);
  }

  public BusinessException(String errCode, String message, Throwable e) {
    super(message, e);
    this.errCode = errCode;
  }

  public String getErrCode() {
    return errCode;
  }
}
