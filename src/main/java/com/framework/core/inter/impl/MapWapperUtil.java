package com.framework.core.inter.impl;

import java.util.Map;

/**
 * Map元数据包装
 * 
 */
public class MapWapperUtil {

	public static Map wapper(Map map,String preFix){
		return null;
	}
}
