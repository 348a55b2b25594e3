package com.framework.core.base;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

public class COIdGenerator implements IdentifierGenerator {

	@SuppressWarnings("all")
	public Serializable generate(SessionImplementor session, Object obj)
			throws HibernateException {

		return null;
	}
}
