/*
 * Serializable bean that carries a summary of one cache refresh: a class name, an old and a new
 * count, and the start and end times of the last refresh. Each of the five fields is read and
 * written only through its own plain getter and setter.
 */
package com.framework.jmx.mbean.cache;

import java.io.Serializable;

/**
 * 缓存刷新摘要
 */
public class CacheSummary implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 5856553998284850129L;
	private String className;
	private long oldCount;
	private long newCount;
	private long lastRefreshStartTime;
	private long lastRefreshEndTime;

	public String getClassName() { return className; }
	public void setClassName(String className) { this.className = className; }
	public long getOldCount() { return oldCount; }
	public void setOldCount(long oldCount) { this.oldCount = oldCount; }
	public long getNewCount() { return newCount; }
	public void setNewCount(long newCount) { this.newCount = newCount; }
	public long getLastRefreshStartTime() { return lastRefreshStartTime; }
	public void setLastRefreshStartTime(long lastRefreshStartTime) { this.lastRefreshStartTime = lastRefreshStartTime; }
	public long getLastRefreshEndTime() { return lastRefreshEndTime; }
	public void setLastRefreshEndTime(long lastRefreshEndTime) { this.lastRefreshEndTime = lastRefreshEndTime; }
}
