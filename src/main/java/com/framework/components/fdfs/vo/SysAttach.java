/*
 * Serializable record for one stored attachment, with its id, file name, full storage path and
 * size on top of whatever the POJO base class adds; every accessor is a one-line get or set.
 */
package com.framework.components.fdfs.vo;

import com.framework.core.base.POJO;

import java.io.Serializable;

/**
 * FastDFS附件
 */
public class SysAttach extends POJO implements Serializable {
	private static final long serialVersionUID = 5325993172239896359L;
	private long id;
	private String fileName;
	private String fullPath;
	/**
	 * Primitive long, so an unset size reads as 0 rather than null.
	 */
	private long fileSize;

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public String getFullPath() { return fullPath; }
	public void setFullPath(String fullPath) { this.fullPath = fullPath; }
	public long getFileSize() { return fileSize; }
	public void setFileSize(long fileSize) { this.fileSize = fileSize; }
}
