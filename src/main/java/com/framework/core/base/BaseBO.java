/*
 * Serves file downloads and a session-backed Excel export for subclasses, reading request,
 * response and session through SysContexts. The export is a three-step protocol over session
 * attributes keyed by the constants below. downloadExcelFileFromServer builds the file from rows a
 * caller left under EXCEL_CONTENT. downloadExcelFilePart is polled for progress, and
 * downloadExcelFile then streams the named file.
 */
package com.framework.core.base;

import com.framework.components.ftp.FtpUtil;
import com.framework.core.SysContexts;
import com.framework.core.exception.BusinessException;
import com.framework.core.util.DataFormat;
import com.framework.core.util.ExcelFilesUtil;
import com.framework.core.util.FileUtil;
import com.framework.core.util.HttpFileUtil;
import com.framework.core.util.JsonHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;

/**
 * <strong>功能说明：基本业务逻辑操作(增,改,删,查)</strong> <br>
 */
public abstract class BaseBO {
    // 通用的导出excel文件的全开名称常量
    public static String EXPORT_FILE_NAME = "导出数据";
    public static String TMPL_FILE_NAME = "文件模板";
 
    // 所有导出数据共用的变量
    public static String EXCEL_FILE_NAME = "EXCEL_FILE_NAME";
    public static String EXCEL_CONTENT = "EXCEL_CONTENT";
    /**
     * Session key for the summary flag. Any stored value other than the text true (in any case)
     * means false, and so does a missing value.
     */
    public static String EXCEL_HAS_SUMMARY = "EXCEL_HAS_SUMMARY";
    
    // 显示总进度，当前进度
    public static String EXCEL_IS_DOWNLOADED = "EXCEL_IS_DOWNLOADED";   
    public static String EXCEL_DOWNLOADED_RATE = "EXCEL_DOWNLOADED_RATE";
    
    /**
     * 方法说明：下载ftp上的上传文件
     * @return
     * @throws Exception
     */
    public String downloadFtpFile() throws Exception {
    	// 参数fileName：默认FTP配置（FTP_CFG_DEFAULT）远程目录中的文件
    	String fileName = DataFormat.getStringKey(SysContexts.getRequestParameterMap(), "fileName");
    	// 不能以/开头或含上级目录..，文件须在远程目录之内
    	if (fileName.startsWith("/") || ("/" + fileName.replace('\\', '/') + "/").contains("/../")) {
    		// Backslashes become slashes and the name is wrapped in slashes so a parent step is
    		// caught anywhere. For example, a/../b becomes /a/../b/ and is rejected, while a..b
    		// passes.
    		throw new BusinessException("文件名不正确!");
    	}
    	FtpUtil ftp = new FtpUtil();
    	try {
    		HttpServletResponse response = SysContexts.getResponse();
    		FileUtil.setContentType(fileName, SysContexts.getRequest(), response);
    		ftp.download(fileName, response.getOutputStream(), FtpUtil.BIN);
    	} finally {
    		// Closes the FTP connection even when the download or the write to the client fails.
    		ftp.close();
    	}
    	// The file has already been written to the response, so there is no view to return.
    	return null;
    }

    /**
     * 方法说明：下载模板文件
     * @return
     * @throws Exception
     */
    public String downloadTmplByTitle() throws Exception {
    	// 参数title：逗号分隔的标题；fileName：文件名（不含后缀）
    	Map<String, String[]> params = SysContexts.getRequestParameterMap();
    	ExcelFilesUtil.downloadTmplTitle(SysContexts.getRequest(), SysContexts.getResponse(),
    			StringUtils.defaultIfEmpty(DataFormat.getStringKey(params, "fileName"), TMPL_FILE_NAME), DataFormat.getStringKey(params, "title"));
    	return null;
    }
    
    /**
     * 方法说明：检查是否已经下载完毕
     * @return 进度
     * @throws Exception
     */
    public String checkFinishDownLoad() throws Exception {
    	// 文件发送给浏览器时ExcelFilesUtil置为false，发送完毕置为"true"
    	return String.valueOf(SysContexts.getRequest().getSession().getAttribute(FileUtil.IS_DOWNLOADED));
    }
    
	/**
	 * 方法说明：服务器监控进度限制和结果返回
	 */
	public void downloadExcelFileFromServer() throws Exception {
		// 会话中的EXCEL_FILE_NAME、EXCEL_CONTENT、EXCEL_HAS_SUMMARY在服务器生成文件（超过EXPORT_ROWS_LIMIT行时分为多个文件）
		HttpServletRequest request = SysContexts.getRequest();
		HttpSession session = request.getSession();
		String fileName = StringUtils.defaultIfEmpty((String) session.getAttribute(EXCEL_FILE_NAME), EXPORT_FILE_NAME);
		// Forces an Excel extension: report becomes report.xls and report.xlsx stays. The final
		// name is written back because downloadExcelFile reads it from the session.
		fileName = fileName.matches(".*\\.xlsx?") ? fileName : fileName + ".xls";
		session.setAttribute(EXCEL_FILE_NAME, fileName);
		// Progress is reset before the build, so a poll during generation reads false and 0 rather
		// than values left by an earlier export.
		session.setAttribute(EXCEL_IS_DOWNLOADED, false);
		session.setAttribute(EXCEL_DOWNLOADED_RATE, 0);
		ExcelFilesUtil.createExcel(request, fileName, (List<List<?>>) session.getAttribute(EXCEL_CONTENT),
				Boolean.valueOf(String.valueOf(session.getAttribute(EXCEL_HAS_SUMMARY))), null);
		HttpFileUtil.registerFileForDeletion(new File(ExcelFilesUtil.filePath, fileName), session);
		// Drops the rows from the session once the file exists. A second call with no new rows
		// passes null content.
		session.removeAttribute(EXCEL_CONTENT);
		// Rate and flag reach done only after every step above succeeds. An exception leaves them
		// at 0 and false.
		session.setAttribute(EXCEL_DOWNLOADED_RATE, 100);
		session.setAttribute(EXCEL_IS_DOWNLOADED, true);
	}
	
	/**
	 * 方法说明：显示进度
	 * @return
	 * @throws Exception
	 */
	public String downloadExcelFilePart() throws Exception {
		HttpSession session = SysContexts.getRequest().getSession();
		Map<String, Object> progress = new HashMap<String, Object>();
		progress.put(EXCEL_IS_DOWNLOADED, session.getAttribute(EXCEL_IS_DOWNLOADED));
		progress.put(EXCEL_DOWNLOADED_RATE, session.getAttribute(EXCEL_DOWNLOADED_RATE));
		// Returns both values as JSON for polling. Before any export has run, both are null.
		return JsonHelper.json(progress);

	}
	
	/**
	 * 方法说明：弹出下载框进行下载
	 * @return
	 * @throws Exception
	 */
	public String downloadExcelFile() throws Exception {
		HttpServletRequest request = SysContexts.getRequest();
		// Needs downloadExcelFileFromServer to have run in the same session, since that method
		// stores the name with its extension.
		ExcelFilesUtil.exportExcelFromServer(request, SysContexts.getResponse(), (String) request.getSession().getAttribute(EXCEL_FILE_NAME));
		return null;
	}
}
