package com.framework.core.util;

import java.util.List;

/**
 * 分页结果
 */
public interface IPage<T> {

	/** 当前页的记录 */
	public List<T> getItems();

	/** 页(当前页) */
	public int getPage();

	/** 页面大小 */
	public int getCount();

	/** 总记录数 */
	public long getTotalNum();

	/** 是否有下一页 */
	public boolean isHasNext();
}
