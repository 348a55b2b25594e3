/*
 * Runs a Hibernate query one page at a time and returns the rows with paging totals as an IPage.
 * The query can be an HQL string, a Query, a Criteria, or a POJO used as an example. The page
 * number and page size come from the current request's parameters. Every overload wraps its input
 * in HQuery and ends in the private gridPage(HQuery), and the deprecated queryPage variants route
 * to the same place.
 */
package com.framework.core.util;

import com.framework.core.SysContexts;
import com.framework.core.base.POJO;
import com.framework.core.util.impl.HQuery;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.ScrollMode;
import org.hibernate.ScrollableResults;
import org.hibernate.criterion.Example;

public class PageUtil {

	/**
	 * 返回分页数据
	 * 
	 * @param query
	 * @return
	 */
	@Deprecated
	public static IPage queryPage(Query query) {
		return queryPage(new HQuery(query));

	}

	/**
	 * 返回分页数据
	 * 
	 * @param criteria
	 * @return
	 */
	@Deprecated
	public static IPage queryPage(Criteria criteria) {

		return queryPage(new HQuery(criteria));
	}

	/**
	 * 返回分页数据
	 * 
	 * @param obj
	 */
	@Deprecated
	public static IPage queryPage(POJO obj) {
		return gridPage(obj);
	}

	/**
	 * 返回分页数据
	 * 
	 * @param hql
	 * @return
	 */
	@Deprecated
	public static IPage queryPage(String hql) {
		return gridPage(hql);

	}
	
	/**
	 * 返回分页数据
	 * 
	 * @param query
	 * @return
	 */
	@Deprecated
	private static IPage queryPage(HQuery query) {

		return gridPage(query);

	}

	/**
	 * 返回Grid分页数据
	 * 
	 * @param query
	 * @return
	 */
	public static IPage gridPage(Query query) {
		return gridPage(new HQuery(query));

	}

	/**
	 * 返回Grid分页数据
	 * 
	 * @param criteria
	 * @return
	 */
	public static IPage gridPage(Criteria criteria) {
		
		return gridPage(new HQuery(criteria));

	}

	/**
	 * 返回Grid分页数据
	 * 
	 * @param obj
	 */
	public static IPage gridPage(POJO obj) {
		// Builds a criteria on the object's class, restricted by an Example built from the
		// object's property values.
		return gridPage(SysContexts.getEntityManager().createCriteria(obj.getClass()).add(Example.create(obj)));
	}

	/**
	 * 返回Grid分页数据
	 * 
	 * @param hql
	 * @return
	 */
	public static IPage gridPage(String hql) {
		
		return gridPage(SysContexts.getEntityManager().createQuery(hql));

	}
	
	/**
	 * 返回分页数据
	 * 
	 * @param query
	 * @return
	 */
	private static IPage gridPage(HQuery query) {

		Map<String, String[]> params = SysContexts.getRequestParameterMap();
		// A missing or non-numeric "page" becomes 1, and a missing or non-numeric "rows" becomes
		// 10.
		final int page = params.get("page") == null ? 1 : NumberUtils.toInt(params.get("page")[0], 1);
		final int rows = params.get("rows") == null ? 10 : NumberUtils.toInt(params.get("rows")[0], 10);
		// The total is counted by scrolling to the last row before the page is fetched. The row
		// number is zero-based, so a last index of 41 gives a total of 42, and an empty result
		// gives 0.
		ScrollableResults scroll = query.scroll(ScrollMode.SCROLL_INSENSITIVE);
		final long total = scroll.last() ? scroll.getRowNumber() + 1 : 0;
		// The scroll is closed before the same query is limited and run again for the page itself.
		scroll.close();
		// The offset is zero-based, so page 3 with 10 rows starts at row 20.
		query.setFirstResult((page - 1) * rows);
		query.setMaxResults(rows);
		final List items = query.list();
		return new IPage() {
			public List getItems() { return items; }
			public int getPage() { return page; }
			public int getCount() { return rows; }
			public long getTotalNum() { return total; }
			// The long cast keeps page*rows from overflowing int. With 42 rows in total and a page
			// size of 10, page 4 gives 40 < 42, so there is a next page; page 5 gives 50, so there
			// is not.
			public boolean isHasNext() { return (long) page * rows < total; }
		};
	
	}
	
}
