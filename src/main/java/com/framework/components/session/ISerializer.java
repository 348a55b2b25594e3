/*
 * Turns objects into strings and back into a requested class, reporting failures as
 * SerializerException.
 */
package com.framework.components.session;

/**
 * Session 序列化抽象
 */
public interface ISerializer {
  String serialize(Object o) throws SerializerException;

  <T> T deserialize(String v, Class<T> tClass) throws SerializerException;
}
