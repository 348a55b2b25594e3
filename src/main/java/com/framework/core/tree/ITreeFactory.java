/*
 * Supplies tree data: roots, children, and each node's id, title, leaf flag and URL, plus lookup
 * by id.
 */
package com.framework.core.tree;

/**
 * 树的数据工厂
 */
public interface ITreeFactory {

	public Object[] getRoots();

	public Object[] getChildren(Object o);

	public String getId(Object o);

	public String getTitle(Object o);

	public boolean isLeaf(Object o);

	public Object getNodeById(String nodeId);

	public String getUrl(Object o);
}
