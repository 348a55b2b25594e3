package com.framework.components.session;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * JDK序列化
 */
public final class JdkSerializer extends BinarySerializer {

  protected void write(OutputStream out, Object o) throws Exception {}

  protected Object read(InputStream in) throws Exception {
    return null;
  }
}
