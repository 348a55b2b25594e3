/*
 * Supplies the stream write and read steps that BinarySerializer calls, using Java built-in object
 * serialization.
 */
package com.framework.components.session;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * JDK序列化
 */
public final class JdkSerializer extends BinarySerializer {

  protected void write(OutputStream out, Object o) throws Exception {
    ObjectOutputStream oos = new ObjectOutputStream(out);
    oos.writeObject(o);
    // Flush so buffered object data reaches out before the caller uses it.
    oos.flush();
  }

  protected Object read(InputStream in) throws Exception {
    return new ObjectInputStream(in).readObject();
  }
}
