/*
 * Hibernate identifier generator that builds unique long keys from a per-second counter plus a
 * server suffix. A class-wide lock serializes the calls.
 */
package com.framework.core.base;

import com.framework.core.sequence.impl.UUIDGenerator;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.IdentifierGenerator;

public class COIdGenerator implements IdentifierGenerator {

	private static long last;

	@SuppressWarnings("all")
	public Serializable generate(SessionImplementor session, Object obj)
			throws HibernateException {

		// 长整型主键：按秒递增的序号（每秒十万个，用尽时借用下一秒）后接四位服务器后缀
		synchronized (COIdGenerator.class) {
			// At second 5 the floor is 500,000, and a second call in that second gives 500,001.
			// The counter never goes back, even if the clock does.
			last = Math.max(last + 1, System.currentTimeMillis() / 1000 * 100000);
			return last * 10000 + UUIDGenerator.getServerPostfix();
		}
	}
}
