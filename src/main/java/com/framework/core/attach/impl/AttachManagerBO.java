/*
 * Saves the files uploaded in the current multipart request to a configured directory, records
 * each one as an AttachVO row, and handles listing, deleting and downloading those rows. Uploads
 * and the single-attachment operations read the current request and response from SysContexts.
 * Delete and download find their attachment through the request parameter "id". delAllFile deletes
 * the files on disk for AttachVO entries in the VO's related list, then deletes the rows that
 * EntityHelper finds by the VO's key.
 */
package com.framework.core.attach.impl;

import com.framework.core.SysContexts;
import com.framework.core.attach.vo.AttachVO;
import com.framework.core.base.BaseVO;
import com.framework.core.base.EntityHelper;
import com.framework.core.generalcode.CodeHelper;
import com.framework.core.interceptor.proxy.MultipartRequest;
import com.framework.core.util.DataFormat;
import com.framework.core.util.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AttachManagerBO{

	private static final Log log = LogFactory.getLog(AttachManagerBO.class);
	private final static String codeType = "ATTACH_PATH";
	private final static String defaultInnerCode = "DEFAULT_ATTACH_PATH";

	public void addFiles(BaseVO vo,String infoType) throws RuntimeException {
		addFiles(vo, null, infoType);
	}

	public void addFile(BaseVO vo, Long id, String infoType) throws RuntimeException {
		addFiles(vo, id, infoType);
	}

	public void addFiles(Object vo, Long id) {
		addFiles(vo, id, null);
	}

	/**
	 * Each uploaded item is written to disk first and only then saved as an entity. A failure
	 * stops the loop, and items handled before it have already been written and saved.
	 */
	private void addFiles(Object vo, Long id , String infoType) throws RuntimeException {
		// 请求中上传的文件存入编码ATTACH_PATH/DEFAULT_ATTACH_PATH的目录，id为空时取vo的主键
		String path = CodeHelper.getCodeName(codeType, defaultInnerCode);
		try {
			for (FileItem item : MultipartRequest.getInstance(SysContexts.getRequest()).getUploadFileItems()) {
				AttachVO attach = new AttachVO();
				// With no id, the attachment is linked through setBaseVo, so vo must be a BaseVO.
				// A ClassCastException is caught and rethrown wrapped, like any other error.
				if (id == null) {
					attach.setBaseVo((BaseVO) vo);
				} else {
					// An explicit id becomes both the direct and the root owner key.
					attach.setVoId(id);
					attach.setRootVoId(id);
				}
				attach.setInfoType(infoType);
				attach.setNameCh(item.getName());
				attach.setFileSize(item.getSize());
				attach.setUploadTime(new Date());
				// The target is the configured directory plus a name from FileUtil based on the
				// user and the item. Parent directories are created before writing, and an
				// existing directory is left as it is.
				File file = new File(path, FileUtil.getFilePathName(attach.getUserId(), item));
				file.getParentFile().mkdirs();
				item.write(file);
				// The full path stored here is what delFile, downFile and delAllFile later open or
				// delete.
				attach.setLocation(file.getPath());
				SysContexts.getEntityManager().save(attach);
			}
		} catch (Exception e) {
			log.error("保存附件出错", e);
			throw new RuntimeException(e);
		}
	}

	//	删除文件
	public String delFile() {
		AttachVO attach = getAttach();
		// The result of File.delete is ignored, so the row is deleted even when the file is
		// already gone.
		new File(attach.getLocation()).delete();
		SysContexts.getEntityManager().delete(attach);
		return "Y";
	}

	//	查询关联文件
	public List findFile(long infoId, String infoType) {
		return AttachVO.getAttachList(infoId, infoType);
	}

	//	下载文件
	public String downFile() {
		AttachVO attach = getAttach();
		HttpServletResponse response = SysContexts.getResponse();
		try {
			FileUtil.setContentType(attach.getNameCh(), SysContexts.getRequest(), response);
			Files.copy(new File(attach.getLocation()).toPath(), response.getOutputStream());
		} catch (Exception e) {
			log.error("下载附件出错", e);
			throw new RuntimeException(e);
		}
		// The body has already been streamed into the response, so nothing is returned.
		return null;
	}

	/**
	 * 请求参数id指定的附件
	 */
	private AttachVO getAttach() {
		return (AttachVO) SysContexts.getEntityManager().get(AttachVO.class,
				DataFormat.getLongKey(SysContexts.getRequestParameterMap(), "id"));
	}

	public void delAllFile(BaseVO vo) {
		// Only AttachVO entries in the related list have their files deleted; other related types
		// are skipped.
		for (Object attach : vo.getRelaVoList()) {
			if (attach instanceof AttachVO) {
				new File(((AttachVO) attach).getLocation()).delete();
			}
		}
		// The rows are deleted by a fresh query on baseVoId equal to the VO's primary key, not
		// from the list above.
		EntityHelper.removePlusVoList(AttachVO.class.getName(), vo);
	}

}
