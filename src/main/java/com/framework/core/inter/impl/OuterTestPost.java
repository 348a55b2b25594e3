/*
 * Command-line helper that posts a string to a URL through the service caller proxy and parses the
 * response text as a JSON object.
 */
package com.framework.core.inter.impl;

import com.framework.core.svcaller.CallerProxy;

import java.nio.charset.Charset;

import net.sf.json.JSONObject;

public class OuterTestPost {
	final static Charset utf8 = Charset.forName("UTF-8");
	
	public JSONObject post(String url,String str){
		// The parse throws if the response text is not a JSON object.
		return JSONObject.fromObject(CallerProxy.post(url, str).toString());
	}
	
	/** 
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception{
    	
    	// 参数：地址 请求的JSON
    	System.out.println(new OuterTestPost().post(args[0], args[1]));
    }
}
