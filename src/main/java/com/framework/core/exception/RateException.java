/*
 * Unchecked exception for rate-limit rejections; each of its four constructors only forwards a
 * message and/or cause to RuntimeException.
 */
package com.framework.core.exception;

/** 限流异常类 */
public class RateException extends RuntimeException {

  private static final long serialVersionUID = -8822343970182051938L;

  public RateException() {}

  public RateException(String s) {
    super(s);
  }

  public RateException(String message, Throwable cause) {
    super(message, cause);
  }

  public RateException(Throwable cause) {
    super(cause);
  }
}
