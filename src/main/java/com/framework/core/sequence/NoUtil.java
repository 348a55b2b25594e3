package com.framework.core.sequence;

import com.framework.core.SysContexts;
import com.framework.core.sequence.impl.NoBO;

/**
 * 编号生成类
 */
public class NoUtil {
	private static NoBO bo = (NoBO)SysContexts.getBean("NoBO");
	
	/**
	 * 获取编号
	 */
	public static String getNext(String ruleName){
		return null;
	}
	
	public static String getNext(String ruleName,String argArr1){
		return null;
	}
	
	public static String getNext(String ruleName, String argArr1, String argArr2){
		return null;
	}
	
	public static String getNext(String ruleName, String argArr1, String argArr2,String argArr3){
		return null;
	}
	
	public static String getNext(String ruleName, String argArr1, String argArr2,String argArr3,String argArr4){
		return null;
	}

	public static void main(String[] args){
		
	}
}
