/*
 * Helpers for serving and storing files. setContentType picks a MIME type from a file name's
 * extension and sets a UTF-8 attachment header. The other methods split an uploaded FileItem's
 * name, which may include a Windows or Unix directory, into base name and extension, or build a
 * per-user, time-stamped storage path from it. IS_DOWNLOADED is the session key ExcelFilesUtil
 * uses to mark a download as finished.
 */
package com.framework.core.util;

import java.net.URLEncoder;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @information : 文件上传或下载操作
 */
public class FileUtil {
    
    private static final Log log = LogFactory.getLog(FileUtil.class);
    
    public static final String IS_DOWNLOADED = "isDownLoaded";

    private static final String pdf = "application/pdf";

    private static final String gif = "image/gif";

    private static final String bmp = "image/bmp";

    private static final String jpg = "image/jpeg";

    private static final String zip = "application/x-zip-compressed";

    private static final String word = "application/msword";

    private static final String html = "text/html";

    private static final String txt = "text/plain";

    private static final String other = "application/octet-stream";

    /**
     * excel and xls hold the same type, but excel is matched only by the literal extension
     * "excel".
     */
    private static final String excel = "application/vnd.ms-excel";

    private static final String asf = "video/x-ms-asf";

    private static final String avi = "video/avi";

    private static final String xls = "application/vnd.ms-excel";

    private static final String jpeg = "image/jpeg";

    private static final String wav = "audio/wav";

    private static final String mp3 = "audio/mpeg3";

    private static final String mpg = "video/mpeg";

    private static final String mpeg = "video/mpeg";

    private static final String rtf = "application/rtf";

    private static final String htm = "text/html";
    
	public static void setContentType(String fileName, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			// Without a dot, p is -1, so the whole name becomes the extension and usually falls
			// through to octet-stream. "a.tar.gz" yields "gz". All comparisons below ignore case.
			int p = fileName.lastIndexOf(".");
			String extend = fileName.substring(p + 1, fileName.length());
			if (extend.equalsIgnoreCase("zip")) {
				response.setContentType(zip);
			} else if (extend.equalsIgnoreCase("html")) {
				response.setContentType(html);
			} else if (extend.equalsIgnoreCase("txt")) {
				response.setContentType(txt);
			} else if (extend.equalsIgnoreCase("excel")) {
				response.setContentType(excel);
			} else if (extend.equalsIgnoreCase("bmp")) {
				response.setContentType(bmp);
			} else if (extend.equalsIgnoreCase("gif")) {
				response.setContentType(gif);
			} else if (extend.equalsIgnoreCase("pdf")) {
				response.setContentType(pdf);
			} else if (extend.equalsIgnoreCase("asf")) {
				response.setContentType(asf);
			} else if (extend.equalsIgnoreCase("avi")) {
				response.setContentType(avi);
			} else if (extend.equalsIgnoreCase("doc") || extend.equalsIgnoreCase("docx")) {
				response.setContentType(word);
			} else if (extend.equalsIgnoreCase("xls") || extend.equalsIgnoreCase("xlsx")) {
				response.setContentType(xls);
			} else if (extend.equalsIgnoreCase("jpg")) {
				response.setContentType(jpg);
			} else if (extend.equalsIgnoreCase("jpeg")) {
				response.setContentType(jpeg);
			} else if (extend.equalsIgnoreCase("wav")) {
				response.setContentType(wav);
			} else if (extend.equalsIgnoreCase("mp3")) {
				response.setContentType(mp3);
			} else if (extend.equalsIgnoreCase("mpg")) {
				response.setContentType(mpg);
			} else if (extend.equalsIgnoreCase("mpeg")) {
				response.setContentType(mpeg);
			} else if (extend.equalsIgnoreCase("rtf")) {
				response.setContentType(rtf);
			} else if (extend.equalsIgnoreCase("htm")) {
				response.setContentType(htm);
			} else {
				response.setContentType(other);
			}
		} catch (Exception e) {
			// Any failure while choosing the type, such as a null name, is logged and the generic
			// binary type is used instead.
			log.error(e.getMessage());
			response.setContentType(other);
		}
		
		fileName = BeanUtils.enCoding(fileName);
		
		// URLEncoder uses form encoding, which writes spaces as "+", so "+" is replaced with "%20"
		// for the filename* parameter. A literal plus is already encoded as %2B and is unaffected.
		response.setHeader("Content-Disposition",
				"attachment; filename*=UTF-8''" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20"));
	}

	/**
	 * 根据用户Id和文件的原始命名生成文件在文件服务器上的命名规则
	 * userId/时间/转换后的文件名.后缀
	 * @param userId 用户的id
	 * @param fileItem 文件
	 * @return
	 * @throws Exception
	 */
	public static String getFilePathName(long userId, FileItem fileItem) throws Exception {
		String name = fileItem.getName();
		// The base name starts after the last backslash, or after the last slash when there is no
		// backslash, and ends at the last dot.
		int idx = name.lastIndexOf("\\");
		int postFixIdx = name.lastIndexOf(".");
		if (idx < 0) {
			idx = name.lastIndexOf("/");
		}
		// A dot at or before that separator, or no dot at all (-1), means there is no suffix:
		// "dir.v2/file" gives base "file" and suffix "".
		if (postFixIdx <= idx) {
			postFixIdx = name.length();
		}
		String fileName = name.substring(idx + 1, postFixIdx);
		Date date = new Date();
		GB2Alpha g2a = new GB2Alpha();
		
		// The path is userId, then a timestamp folder, then the String2Alpha form of the base name
		// followed by the original suffix with its dot.
		return userId + "/" + DateUtil.formatDate(date, DateUtil.DATETIME12_FORMAT2) + "/"
				+ g2a.String2Alpha(fileName) + name.substring(postFixIdx);
	}
	
	/**
	 * 取文件后缀名
	 * @param fileItem 文件
	 * @return
	 */
	public static String getFilePoxFix(FileItem fileItem) {
			return getFilePoxFix(fileItem.getName());
	}
	
	/**
	 * 取文件后缀名
	 * @param fileName
	 * @return
	 */
	public static String getFilePoxFix(String fileName) {
		// Returns the text after the last dot only when that dot follows the last slash or
		// backslash. "a.tar.gz" gives "gz", while "dir.v2/readme", "noext" and "file." all give
		// "".
		return fileName.lastIndexOf(".") <= Math.max(fileName.lastIndexOf("\\"), fileName.lastIndexOf("/")) ? "" : fileName.substring(fileName.lastIndexOf(".") + 1);
	}

	/**
	 * 判断是不是图片文件
	 * @param fileItem
	 * @return
	 */
	public static boolean isImgFile(FileItem fileItem) {
			return isImgFile(getFilePoxFix(fileItem));
	}
	
	/**
	 * 判断文件后缀名是不是对应图片文件类型
	 * @param fileType
	 * @return
	 */
	public static boolean isImgFile(String fileType) {
			// The match is case-insensitive and covers the whole string, so "PNG" passes but
			// "jpg.bak" does not. null gives false.
			return fileType != null && fileType.matches("(?i)jpg|jpeg|gif|bmp|png");
	}
	
	/** 
	 * 取文件名并去掉后缀 
	 * @param fileItem
	 * @return
	 * @throws Exception 
	 */ 
	public static String getFileName(FileItem fileItem) throws Exception {
			String name = fileItem.getName();
			// The later of the two separators marks the end of the directory, and a dot counts
			// only if it comes after that point: "/tmp/a.b.txt" gives "a.b".
			int idx = Math.max(name.lastIndexOf("\\"), name.lastIndexOf("/"));
			int postFixIdx = name.lastIndexOf(".");
			return name.substring(idx + 1, postFixIdx > idx ? postFixIdx : name.length());
	}
	
}
