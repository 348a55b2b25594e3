/*
 * Parses a multipart servlet request once with Commons FileUpload and caches the result on the
 * request, so repeated getInstance calls within one request share it. Form fields keep their raw
 * bytes as ISO-8859-1 strings. getParameterMap re-decodes them with the caller's charset and
 * caches only the last decoding. Non-multipart requests yield empty maps.
 */
package com.framework.core.interceptor.proxy;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MultipartRequest
{
	private static Log log = LogFactory.getLog(MultipartRequest.class);

	private static final String REQUEST_KEY = "com.framework.core.interceptor.proxy.MultipartRequest";

	public static final String ISO = "ISO8859_1";
	public static final String GBK = "GBK";
	public static final String UTF = "UTF-8";

	/**
	 * 104,857,600 bytes; a larger request makes parseRequest throw, and the constructor rethrows
	 * that as a RuntimeException.
	 */
	public static final long SIZE_MAX = 100L * 1024 * 1024; // 上传请求的最大字节数（100M），超过时解析出错

	private Map<String, String[]> parameterMap; // 保存普通参数

	private Map<String, FileItem> fileItemMap; // 保存上载的文件元素
 
	private Map<String, String[]> charsetParameterMap;

	/**
	 * Starts empty, so the first getParameterMap call always builds a map.
	 */
	private String currCharsetName = "";

	private boolean isMultipart = false;

	private MultipartRequest(final HttpServletRequest request)
	{
		
		parameterMap = new HashMap<String, String[]>();
		fileItemMap = new HashMap<String, FileItem>();
		isMultipart = isMultipart(request);
		if (!isMultipart) {
			return;
		}
		try {
			for (FileItem item : getFileItems(request)) {
				// A repeated field name appends to its value array, which starts from one element.
				// A repeated file field keeps only the last file.
				if (item.isFormField()) {
					//普通参数按ISO8859_1保存原始字节，取用时再按字符集转换
					parameterMap.put(item.getFieldName(), (String[]) ArrayUtils.add(parameterMap.get(item.getFieldName()), item.getString(ISO)));
				} else {
					fileItemMap.put(item.getFieldName(), item);
				}
			}
		} catch (Exception e) {
			log.error("解析上传请求出错", e);
			throw new RuntimeException(e);
		}
	}

	public static MultipartRequest getInstance(final HttpServletRequest request)
	{
		MultipartRequest instance = (MultipartRequest) request.getAttribute(REQUEST_KEY);
		if (instance == null) {
			instance = new MultipartRequest(request);
			// Stored under a fixed attribute so the body is parsed only once, since parsing
			// consumes the request stream.
			request.setAttribute(REQUEST_KEY, instance);
		}
		return instance;
	}

	public static boolean isMultipart(HttpServletRequest request)
	{
		return ServletFileUpload.isMultipartContent(request);
	}

	public FileItem getFile(String name)
	{
		return fileItemMap.get(name);
	}

	public FileItem[] getUploadFileItems()
	{
		return fileItemMap.values().toArray(new FileItem[fileItemMap.size()]);
	}

	public Map<String, String[]> getParameterMap() throws Exception
	{
		return getParameterMap(GBK);
	}
	
	public Map<String, String[]> getUTF8ParameterMap() throws Exception
	{
		return getParameterMap(UTF);
	}
	

	public Map<String, String[]> getParameterMap(String charsetName)
	{
		// charsetName must not be null. Switching charsets rebuilds the map, and only the latest
		// one is cached. The returned map is the cached instance itself, shared by later callers
		// asking for the same charset.
		if (!charsetName.equals(currCharsetName)) {
			Map<String, String[]> map = new HashMap<String, String[]>();
			try {
				for (Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
					String[] values = new String[entry.getValue().length];
					for (int i = 0; i < values.length; i++) {
						// ISO-8859-1 maps each byte to one char, so getBytes(ISO) restores the
						// original bytes before they are decoded with charsetName.
						values[i] = new String(entry.getValue()[i].getBytes(ISO), charsetName);
					}
					map.put(entry.getKey(), values);
				}
			} catch (UnsupportedEncodingException e) {
				throw new IllegalArgumentException(e);
			}
			charsetParameterMap = map;
			currCharsetName = charsetName;
		}
		return charsetParameterMap;
	}

	public List<FileItem> getFileItems(final HttpServletRequest request) throws Exception
	{
		ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory());
		upload.setSizeMax(SIZE_MAX);
		return upload.parseRequest(request);
	}
}
