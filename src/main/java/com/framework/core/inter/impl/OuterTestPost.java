package com.framework.core.inter.impl;

import java.nio.charset.Charset;

import net.sf.json.JSONObject;

public class OuterTestPost {
	final static Charset utf8 = Charset.forName("UTF-8");
	
	public JSONObject post(String url,String str){
		return null;
	}
	
	/** 
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception{
    	
    }
}
