/*
 * Template for serializers that store objects as text: subclasses supply the byte-level write and
 * read, and this class turns the bytes into a Base64 string and back. Any failure in either
 * direction comes out as a SerializerException carrying the cause.
 */
package com.framework.components.session;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * 二进制序列化：对象写成字节后以Base64文本保存
 */
public abstract class BinarySerializer implements ISerializer {

  protected abstract void write(OutputStream out, Object o) throws Exception;

  protected abstract Object read(InputStream in) throws Exception;

  public String serialize(Object o) throws SerializerException {
    try {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      write(out, o);
      return Base64.encodeBase64String(out.toByteArray());
    } catch (Exception e) {
      throw new SerializerException("序列化失败", e);
    }
  }

  public <T> T deserialize(String v, Class<T> tClass) throws SerializerException {
    try {
      // tClass.cast throws ClassCastException when the decoded object is of another type, and the
      // catch wraps that like any other error.
      return tClass.cast(read(new ByteArrayInputStream(Base64.decodeBase64(v))));
    } catch (Exception e) {
      throw new SerializerException("反序列化失败", e);
    }
  }
}
