package com.framework.core.util;

import com.framework.core.interceptor.SessionFileDeleter;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.io.FileUtils;

public class HttpFileUtil
{

	private static String tempFilePrefix = "holly-";

	public static String getTempFilePrefix() {
		return tempFilePrefix;
	}

	public static void setTempFilePrefix(String prefix) {

		tempFilePrefix = prefix;
	}

	protected static void createTempDir() throws Exception {

		new File(System.getProperty("java.io.tmpdir")).mkdirs();
	}

	public static void registerFileForDeletion(File tempFile, HttpSession session) {

		//session结束时由SessionFileDeleter删除登记的文件
		SessionFileDeleter deleter = (SessionFileDeleter) session.getAttribute(SessionFileDeleter.class.getName());
		if (deleter == null) {
			deleter = new SessionFileDeleter();
		}
		deleter.addChart(tempFile.getAbsolutePath());
		session.setAttribute(SessionFileDeleter.class.getName(), deleter);
	}

	/**
	 * <p/>
	 * Send file to a client using the given servlet response.
	 * 
	 * @param filename
	 *            Full pathname to file to send.
	 * @param response
	 *            The servlet response to use in sending the file.
	 * @exception IOException
	 */
	public static void sendFile(String filename, HttpServletResponse response)
			throws IOException {

		sendFile(new File(filename), response);
	}

	/**
	 * <p/>
	 * Send file to a client using the given servlet response.
	 * 
	 * @param file
	 *            File to send.
	 * @param response
	 *            The servlet response to use in sending the file.
	 * @exception IOException
	 */
	public static void sendFile(File file, HttpServletResponse response)
			throws IOException {

		sendFile(file, response, URLConnection.guessContentTypeFromName(file.getName()));
	}

	/**
	 * <p/>
	 * Send file to a client using the given servlet response.
	 * 
	 * @param file
	 *            File to send.
	 * @param response
	 *            The servlet response to use in sending the file.
	 * @param mimeType
	 *            The mime type.
	 * @exception IOException
	 */
	public static void sendFile(File file, HttpServletResponse response, String mimeType)
			throws IOException {

		if (mimeType != null) {
			response.setContentType(mimeType);
		}
		response.setHeader("Content-Length", String.valueOf(file.length()));
		response.setDateHeader("Last-Modified", file.lastModified());
		FileUtils.copyFile(file, response.getOutputStream());
		response.getOutputStream().flush();
	}

}
