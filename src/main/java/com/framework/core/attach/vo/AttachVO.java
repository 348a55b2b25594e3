/*
 * Persistent record of one uploaded file: its path on disk, original name, size, upload time and
 * optional category. The linkage fields come from PlusVO.
 */
package com.framework.core.attach.vo;

import com.framework.core.base.EntityHelper;
import com.framework.core.base.PlusVO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <strong>文件名称：com.framework.core.attach.vo.AttachVO</strong><br>
 * <strong>功能说明：附件VO类</strong> <br>
 */
public class AttachVO extends PlusVO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the full path set on upload. Delete and download work on the file at this path.
	 */
	private String location;
	private String nameCh;
	private long fileSize;
	private Date uploadTime;
	/**
	 * This is null when the upload came through addFiles(Object, Long).
	 */
	private String infoType;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getNameCh() {
		return nameCh;
	}

	public void setNameCh(String nameCh) {
		this.nameCh = nameCh;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public Date getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(Date uploadTime) {
		this.uploadTime = uploadTime;
	}

	/**
	 * Returns AttachVO rows whose baseVoId equals infoId. They are narrowed to infoType only when
	 * it is non-null.
	 */
	public static List getAttachList(long infoId,String infoType) {
		return EntityHelper.getPlusVoList(AttachVO.class.getName(), infoId, infoType);
	}

	@Override
	public String getEntityName() {
		return "附件实体";
	}

	@Override
	public String getViewUrl() {
		return "";
	}

	public String getInfoType() {
		return infoType;
	}

	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}
}
