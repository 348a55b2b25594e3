/*
 * Unchecked exception for serialization failures, so ISerializer callers need not declare it; it
 * carries a message, a cause, or both.
 */
package com.framework.components.session;

public final class SerializerException extends RuntimeException {
  private static final long serialVersionUID = 9029065479356977812L;

  public SerializerException(Throwable cause) {
    super(cause);
  }

  public SerializerException(String message) {
    super(message);
  }

  public SerializerException(String message, Throwable cause) {
    super(message, cause);
  }
}
