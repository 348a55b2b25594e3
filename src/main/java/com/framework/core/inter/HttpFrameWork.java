package com.framework.core.inter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HttpFrameWork {
	private static Log log = LogFactory.getLog(HttpFrameWork.class);
	public static void main(String[] args) throws Exception{


	}
}
