package com.framework.components.fdfs.impl;

import com.framework.components.fdfs.vo.SysAttach;
import com.framework.core.SysContexts;
import com.framework.core.base.BaseBO;
import com.framework.core.inter.vo.Pagination;
import com.framework.core.interceptor.proxy.MultipartRequest;
import com.framework.core.util.DataFormat;
import com.framework.core.util.FileUtil;
import com.framework.core.util.JsonHelper;
import com.framework.core.util.PageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.csource.common.MyException;
import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.StorageClient1;
import org.csource.fastdfs.UploadStream;

public class SysAttachFileBO extends BaseBO {

	private transient static Log log = LogFactory
			.getLog(SysAttachFileBO.class);

	static {
		try {
			// This runs once, at class load. A config error is only logged, so the class still
			// loads.
			ClientGlobal.init("fdfs_client.conf");
		} catch (Exception e) {
			log.error("读取FastDFS客户端配置fdfs_client.conf出错", e);
		}
	}

	public String toMain() throws Exception {
		
		return "/fdfs/main.html";
	}

	public String doQuery() throws Exception {
		
		return JsonHelper.json(new Pagination(PageUtil.gridPage("from SysAttach order by id desc")));
	}

	public String doUpload() throws Exception {
		
		List<SysAttach> list = new ArrayList<SysAttach>();
		for (FileItem item : MultipartRequest.getInstance(SysContexts.getRequest()).getUploadFileItems()) {
			InputStream is = item.getInputStream();
			try {
				// Each stream is closed even if its upload throws. Files uploaded earlier in the
				// loop stay stored and saved.
				list.add(doUpload(is, item.getName(), item.getSize()));
			} finally {
				is.close();
			}
		}
		return JsonHelper.json(list);
	}

	public String doUploadWithPath(String fullPath) throws Exception {
		
		File file = new File(fullPath);
		InputStream is = new FileInputStream(file);
		try {
			return JsonHelper.json(doUpload(is, file.getName(), file.length()));
		} finally {
			is.close();
		}
	}
	
	public String doUpload(String file) throws Exception {
	
		return doUpload(MultipartRequest.getInstance(SysContexts.getRequest()).getFile(file));
	}

	public String doUpload(FileItem fileItem) throws Exception {
		
		InputStream is = fileItem.getInputStream();
		try {
			return JsonHelper.json(doUpload(is, fileItem.getName(), fileItem.getSize()));
		} finally {
			is.close();
		}
	}

	public SysAttach doUpload(InputStream is, String fileName, long size)
			throws Exception {
		
		StorageClient1 client = new StorageClient1();
		String fullPath = client.upload_file1(null, size, new UploadStream(is, size), FileUtil.getFilePoxFix(fileName), null);
		// This throws before the save, so no record exists without a stored file.
		if (fullPath == null) {
			throw new MyException("上传文件到FastDFS出错，错误码：" + client.getErrorCode());
		}
		SysAttach attach = new SysAttach();
		attach.setFileName(fileName);
		attach.setFullPath(fullPath);
		attach.setFileSize(size);
		attach.setCreateDate(new Date());
		// The record keeps the path FastDFS returned, and doDel deletes by that path.
		SysContexts.getEntityManager().save(attach);
		return attach;
	}

	public String doDel() throws Exception {
		
		SysAttach attach = (SysAttach) SysContexts.getEntityManager().get(SysAttach.class,
				DataFormat.getLongKey(SysContexts.getRequestParameterMap(), "id"));
		// Storage is deleted before the record, so a failed storage delete keeps the record.
		int result = new StorageClient1().delete_file1(attach.getFullPath());
		// Accepting code 2 lets a record whose file is already gone still be deleted.
		if (result != 0 && result != 2) { // 2：文件已不在FastDFS中
			throw new MyException("从FastDFS删除文件出错，错误码：" + result);
		}
		SysContexts.getEntityManager().delete(attach);
		return "Y";
	}

}
