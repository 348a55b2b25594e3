package com.framework.components.fdfs.impl;

import com.framework.components.fdfs.vo.SysAttach;
import com.framework.core.base.BaseBO;

import java.io.InputStream;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SysAttachFileBO extends BaseBO {

	private transient static Log log = LogFactory
			.getLog(SysAttachFileBO.class);

	public String toMain() throws Exception {
		
		return null;
	}

	public String doQuery() throws Exception {
		
		return null;
	}

	public String doUpload() throws Exception {
		
		return null;
	}

	public String doUploadWithPath(String fullPath) throws Exception {
		
		return null;
	}
	
	public String doUpload(String file) throws Exception {
	
		return null;
	}

	public String doUpload(FileItem fileItem) throws Exception {
		
		return null;
	}

	public SysAttach doUpload(InputStream is, String fileName, long size)
			throws Exception {
		
		return null;
	}

	public String doDel() throws Exception {
		
		return null;
	}

}
