/*
 * Serializable page of results: whether another page exists, the page size, the current page
 * number, the total record count and the items. The only constructor copies all five values from
 * an IPage.
 */
package com.framework.core.inter.vo;

import com.framework.core.util.IPage;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: Pagination
 * @Description: 分页
 */
public class Pagination<T> implements Serializable {
	/**
	 * Fixed so that serialized pages stay readable across compatible changes.
	 */
	private static final long serialVersionUID = -1892567039944562251L;
	
	boolean hasNext;//下一页
	int count;//页面大小
	int page;//页(当前页)
	/**
	 * Long, unlike count and page, so totals beyond the int range are kept.
	 */
	long totalNum;//总记录数
	List<T> items;
	
	/**
	 * Reads each IPage getter once. Later changes to the IPage's scalar values do not reach this
	 * object.
	 */
	public Pagination(IPage<T> page) {
		this.hasNext = page.isHasNext();
		this.count = page.getCount();
		this.page = page.getPage();
		this.totalNum = page.getTotalNum();
		this.items = page.getItems();
	}
	
	public boolean isHasNext() { return hasNext; }
	public void setHasNext(boolean hasNext) { this.hasNext = hasNext; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public int getPage() { return page; }
	public void setPage(int page) { this.page = page; }
	public long getTotalNum() { return totalNum; }
	public void setTotalNum(long totalNum) { this.totalNum = totalNum; }
	public List<T> getItems() { return items; }
	public void setItems(List<T> items) { this.items = items; }
	
}
