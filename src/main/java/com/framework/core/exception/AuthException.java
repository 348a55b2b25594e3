/*
 * Unchecked exception for authentication or authorization failures; each of its four constructors
 * only forwards a message and/or cause to RuntimeException.
 */
package com.framework.core.exception;

/** 鉴权异常类 */
public class AuthException extends RuntimeException {

  private static final long serialVersionUID = -8822343970182051938L;

  public AuthException() {}

  public AuthException(String s) {
    super(s);
  }

  public AuthException(String message, Throwable cause) {
    super(message, cause);
  }

  public AuthException(Throwable cause) {
    super(cause);
  }
}
