package com.framework.core.inter.vo;

import com.framework.core.util.IPage;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: Pagination
 * @Description: 分页
 */
public class Pagination<T> implements Serializable {
	private static final long serialVersionUID = -1892567039944562251L;
	
	boolean hasNext;//下一页
	int count;//页面大小
	int page;//页(当前页)
	long totalNum;//总记录数
	List<T> items;
	
	public Pagination(IPage<T> page) {}
	
	public boolean isHasNext() { return false; }
	public void setHasNext(boolean hasNext) {}
	public int getCount() { return count; }
	public void setCount(int count) {}
	public int getPage() { return page; }
	public void setPage(int page) {}
	public long getTotalNum() { return 0; }
	public void setTotalNum(long totalNum) {}
	public List<T> getItems() { return null; }
	public void setItems(List<T> items) {}
	
}
