package com.framework.core.util.impl;

import java.util.List;

import org.hibernate.CacheMode;
import org.hibernate.Criteria;
import org.hibernate.FlushMode;
import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;

public class HQuery {
	Query query;
	Criteria criteria;
	boolean isQuery;

	public HQuery(Query query) {
		super();
	}

	public HQuery(Criteria criteria) {
		super();
	}

	public List list() {
		return null;
	}

	public ScrollableResults scroll() {
		return null;
	}

	public ScrollableResults scroll(ScrollMode scrollMode) {
		return null;
	}

	public Object uniqueResult() {
		return null;
	}

	public void setFirstResult(int firstResult) {
	}

	public void setFetchSize(int size) {
	}

	public void setReadOnly(boolean b) {
	}

	public void setMaxResults(int maxResults) {
	}

	public void setCacheMode(CacheMode cacheMode) {
	}

	public void setCacheable(boolean cacheable) {
	}

	public void setFlushMode(FlushMode flushMode) {
	}

	public Query getQuery() {
		return null;
	}

	public Criteria getCriteria() {
		return null;
	}
}
