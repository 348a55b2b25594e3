package com.framework.core.util;

import java.io.File;
import java.io.IOException;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class HttpFileUtil
{

	private static String tempFilePrefix = "holly-";

	public static String getTempFilePrefix() {
		return null;
	}

	public static void setTempFilePrefix(String prefix) {

	}

	protected static void createTempDir() throws Exception {

	}

	public static void registerFileForDeletion(File tempFile, HttpSession session) {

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

	}

}
