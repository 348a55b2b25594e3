/*
 * A Hibernate naming strategy that behaves like DefaultNamingStrategy except that table names are
 * returned exactly as given; INSTANCE is one shared instance.
 */
package com.framework.core.util;

import org.hibernate.cfg.DefaultNamingStrategy;
import org.hibernate.cfg.NamingStrategy;

public class PartitionNamingStrategy extends DefaultNamingStrategy {

	private static final long serialVersionUID = 8864942752855421983L;
	public static final NamingStrategy INSTANCE = new PartitionNamingStrategy();

	@Override
	public String tableName(String tableName) {
		return tableName;
	}

}
