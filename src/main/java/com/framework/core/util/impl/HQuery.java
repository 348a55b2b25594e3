/*
 * Wraps either a Hibernate Query or a Criteria and forwards each call to whichever one was passed
 * in. The constructor used sets the isQuery flag, and every method branches on it to pick its
 * target. The setters return nothing, so options are set one statement at a time before calling
 * list, scroll or uniqueResult.
 */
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
	/**
	 * True only when built from a Query; the other field then stays null, so every method must
	 * test this flag before touching either field.
	 */
	boolean isQuery;

	public HQuery(Query query) {
		super();
		this.query = query;
		this.isQuery = true;
	}

	/**
	 * isQuery keeps its default false here, so query stays null and all calls go to criteria.
	 */
	public HQuery(Criteria criteria) {
		super();
		this.criteria = criteria;
	}

	public List list() {
		return isQuery ? query.list() : criteria.list();
	}

	public ScrollableResults scroll() {
		return isQuery ? query.scroll() : criteria.scroll();
	}

	public ScrollableResults scroll(ScrollMode scrollMode) {
		return isQuery ? query.scroll(scrollMode) : criteria.scroll(scrollMode);
	}

	public Object uniqueResult() {
		return isQuery ? query.uniqueResult() : criteria.uniqueResult();
	}

	public void setFirstResult(int firstResult) {
		if (isQuery) query.setFirstResult(firstResult); else criteria.setFirstResult(firstResult);
	}

	public void setFetchSize(int size) {
		if (isQuery) query.setFetchSize(size); else criteria.setFetchSize(size);
	}

	public void setReadOnly(boolean b) {
		if (isQuery) query.setReadOnly(b); else criteria.setReadOnly(b);
	}

	public void setMaxResults(int maxResults) {
		if (isQuery) query.setMaxResults(maxResults); else criteria.setMaxResults(maxResults);
	}

	public void setCacheMode(CacheMode cacheMode) {
		if (isQuery) query.setCacheMode(cacheMode); else criteria.setCacheMode(cacheMode);
	}

	public void setCacheable(boolean cacheable) {
		if (isQuery) query.setCacheable(cacheable); else criteria.setCacheable(cacheable);
	}

	public void setFlushMode(FlushMode flushMode) {
		if (isQuery) query.setFlushMode(flushMode); else criteria.setFlushMode(flushMode);
	}

	/**
	 * Returns null for a wrapper built from a Criteria, and getCriteria returns null for one built
	 * from a Query.
	 */
	public Query getQuery() {
		return query;
	}

	public Criteria getCriteria() {
		return criteria;
	}
}
