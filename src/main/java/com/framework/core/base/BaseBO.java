package com.framework.core.base;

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
    	return null;
    }

    /**
     * 方法说明：下载模板文件
     * @return
     * @throws Exception
     */
    public String downloadTmplByTitle() throws Exception {
    	return null;
    }
    
    /**
     * 方法说明：检查是否已经下载完毕
     * @return 进度
     * @throws Exception
     */
    public String checkFinishDownLoad() throws Exception {
    	return null;
    }
    
	/**
	 * 方法说明：服务器监控进度限制和结果返回
	 */
	public void downloadExcelFileFromServer() throws Exception {
	}
	
	/**
	 * 方法说明：显示进度
	 * @return
	 * @throws Exception
	 */
	public String downloadExcelFilePart() throws Exception {
		return null;

	}
	
	/**
	 * 方法说明：弹出下载框进行下载
	 * @return
	 * @throws Exception
	 */
	public String downloadExcelFile() throws Exception {
		return null;
	}
}
