/*
 * Writes each chunk of a FastDFS download passed to recv into an output stream, taken either from
 * a servlet response after its content type is set from the file name or supplied directly. The
 * stream is closed once the running byte count reaches the file size.
 */
package com.framework.components.fdfs;

import com.framework.core.util.FileUtil;

import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.csource.fastdfs.DownloadCallback;

/**
 * 
 * @description: 下载文件回调方法
 */
public class DownloadFileRecv implements DownloadCallback {
	private HttpServletResponse response = null;

	private OutputStream os = null;

	private String fileName = null;

	private long currBytes = 0;

	public DownloadFileRecv(HttpServletResponse response, String fileName)
			throws Exception {
		this.response = response;
		FileUtil.setContentType(fileName, null, response);
		this.os = response.getOutputStream();
		this.fileName = fileName;
	}

	public DownloadFileRecv(OutputStream os, String fileName) {
		
		this.os = os;
		this.fileName = fileName;
	}

	/**
	 * Returns 0 when the chunk was written and -1 when the write or close throws.
	 */
	public int recv(long fileSize, byte[] data, int bytes) {
		try {
			os.write(data, 0, bytes);

			currBytes += bytes;
			// A download that stops short of fileSize leaves the stream open for finalize to
			// close.
			if (currBytes == fileSize) { // 最后一个byte[]
				os.close();
				os = null;
				currBytes = 0;
			}
			return 0;
		} catch (Exception ex) {
			ex.printStackTrace();
			return -1;
		}
	}

	@Override
	protected void finalize() throws Throwable {
	   
		// 未收完时关闭输出流
		if (os != null) {
			os.close();
		}
		super.finalize();
	} 

}
