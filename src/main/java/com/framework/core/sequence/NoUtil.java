/*
 * Static front for number generation. Each getNext overload packs zero to four arguments into an
 * array, in order, and hands it with the rule name to one NoBO bean.
 */
package com.framework.core.sequence;

import com.framework.core.SysContexts;
import com.framework.core.sequence.impl.NoBO;

/**
 * 编号生成类
 */
public class NoUtil {
	/**
	 * The bean is looked up once, when the class initialises, so SysContexts must already be able
	 * to supply "NoBO" before NoUtil is first used.
	 */
	private static NoBO bo = (NoBO)SysContexts.getBean("NoBO");
	
	/**
	 * 获取编号
	 */
	public static String getNext(String ruleName){
		// With an empty array, no {0}..{n} placeholder in the rule is replaced.
		return bo.getNext(ruleName, new String[0]);
	}
	
	public static String getNext(String ruleName,String argArr1){
		return bo.getNext(ruleName, new String[] { argArr1 });
	}
	
	public static String getNext(String ruleName, String argArr1, String argArr2){
		return bo.getNext(ruleName, new String[] { argArr1, argArr2 });
	}
	
	public static String getNext(String ruleName, String argArr1, String argArr2,String argArr3){
		return bo.getNext(ruleName, new String[] { argArr1, argArr2, argArr3 });
	}
	
	public static String getNext(String ruleName, String argArr1, String argArr2,String argArr3,String argArr4){
		return bo.getNext(ruleName, new String[] { argArr1, argArr2, argArr3, argArr4 });
	}

	public static void main(String[] args){
		
	}
}
