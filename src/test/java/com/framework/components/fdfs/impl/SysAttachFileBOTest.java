package com.framework.components.fdfs.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.components.fdfs.DownloadFileRecv;
import com.framework.components.fdfs.vo.SysAttach;
import com.framework.core.SysContexts;
import com.framework.stubs.FastDfsStub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.csource.fastdfs.StorageClient1;
import org.junit.Test;

public class SysAttachFileBOTest {

	@Test
	public void uploadedFileIsQueriedDownloadedAndDeleted() throws Exception {
		File dir = Files.createTempDirectory("Tattach_fdfs").toFile();
		FastDfsStub stub = new FastDfsStub(dir, 18220, 18221);
		try {
			byte[] data = "FastDFS文件内容".getBytes("UTF-8");
			SysAttachFileBO bo = new SysAttachFileBO();
			SysAttach attach = bo.doUpload(new ByteArrayInputStream(data), "Tattach.txt", data.length);
			SysContexts.commitTransation();
			assertTrue(attach.getFullPath(), attach.getFullPath().matches("group1/M00/00/00/\\w+\\.txt"));
			assertEquals(1, dir.list().length);
			assertTrue(bo.doQuery().contains(attach.getFullPath()));

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			assertEquals(0, new StorageClient1().download_file1(attach.getFullPath(), new DownloadFileRecv(out, "Tattach.txt")));
			assertArrayEquals(data, out.toByteArray());

			SysContexts.getRequestParameterMap().put("id", new String[] { String.valueOf(attach.getId()) });
			assertEquals("Y", bo.doDel());
			SysContexts.commitTransation();
			assertFalse(bo.doQuery().contains(attach.getFullPath()));
			assertEquals(0, dir.list().length);
			// 已删除的文件：存储服务返回ENOENT
			assertEquals(2, new StorageClient1().download_file1(attach.getFullPath(), new DownloadFileRecv(out, "Tattach.txt")));
		} finally {
			SysContexts.rollbackTransation();
			SysContexts.setRequest(null);
			stub.close();
			FileUtils.deleteDirectory(dir);
		}
	}
}
