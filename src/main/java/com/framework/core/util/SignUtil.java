package com.framework.core.util;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SignUtil {
	private static final Log log = LogFactory.getLog(SignUtil.class);
	
	public static boolean verifyWebSign(HttpServletRequest request,Map<String,String[]> map) {
		return false;
	}
	
}
