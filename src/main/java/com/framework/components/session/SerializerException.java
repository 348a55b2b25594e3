package com.framework.components.session;

public final class SerializerException extends RuntimeException {
  private static final long serialVersionUID = 9029065479356977812L;

  public SerializerException(Throwable cause) {}

  public SerializerException(String message) {}

  public SerializerException(String message, Throwable cause) {}
}
