package com.framework.core.interceptor.proxy;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MultipartRequest
{
	private static Log log = LogFactory.getLog(MultipartRequest.class);

	private static final String REQUEST_KEY = "com.framework.core.interceptor.proxy.MultipartRequest";

	public static final String ISO = "ISO8859_1";
	public static final String GBK = "GBK";
	public static final String UTF = "UTF-8";

	private Map<String, String[]> parameterMap; // 保存普通参数

	private Map<String, FileItem> fileItemMap; // 保存上载的文件元素
 
	private Map<String, String[]> charsetParameterMap;

	private String currCharsetName = "";

	private boolean isMultipart = false;

	private MultipartRequest(final HttpServletRequest request)
	{
		
	}

	public static MultipartRequest getInstance(final HttpServletRequest request)
	{
		return null;
	}

	public static boolean isMultipart(HttpServletRequest request)
	{
		return false;
	}

	public FileItem getFile(String name)
	{
		return null;
	}

	public FileItem[] getUploadFileItems()
	{
		return null;
	}

	public Map<String, String[]> getParameterMap() throws Exception
	{
		return null;
	}
	
	public Map<String, String[]> getUTF8ParameterMap() throws Exception
	{
		return null;
	}
	

	public Map<String, String[]> getParameterMap(String charsetName)
	{
		return null;
	}

	public List<FileItem> getFileItems(final HttpServletRequest request) throws Exception
	{
		return null;
	}
}
