package com.framework.core.attach.impl;

import com.framework.core.base.BaseVO;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AttachManagerBO{

	private static final Log log = LogFactory.getLog(AttachManagerBO.class);
	private final static String codeType = "ATTACH_PATH";
	private final static String defaultInnerCode = "DEFAULT_ATTACH_PATH";

	public void addFiles(BaseVO vo,String infoType) throws RuntimeException {
	}

	public void addFile(BaseVO vo, Long id, String infoType) throws RuntimeException {
		addFiles(vo, id, infoType);
	}

	public void addFiles(Object vo, Long id) {
		addFiles(vo, id, null);
	}

	private void addFiles(Object vo, Long id , String infoType) throws RuntimeException {
	}

	//	删除文件
	public String delFile() {
		return null;
	}

	//	查询关联文件
	public List findFile(long infoId, String infoType) {
		return null;
	}

	//	下载文件
	public String downFile() {
		return null;
	}

	public void delAllFile(BaseVO vo) {
	}

}
