/*
 * Evaluates a formula string as a script on one shared JavaScript engine and returns the result as
 * a long, turning script errors into unchecked exceptions.
 */
package com.framework.components.match.common;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 提供分值计算计算引擎
 *
 */

public class ScorePriorEngine {
	private static final Log log = LogFactory.getLog(ScorePriorEngine.class);
	private static ScriptEngine jse  = new ScriptEngineManager().getEngineByName("JavaScript");

	/**
	 * 根据公式计算分值
	 * @param forMula 计算公式
	 * @return 公式对应的分值
	 */
	public static long eval(String forMula){
			try {
				 // The result must be a Number, and longValue drops any fraction, so "7/2" gives
				 // 3.5 and then 3.
				 return ((Number)jse.eval(forMula)).longValue();
			} catch (ScriptException e) {
				//公式解析错误，为系统异常  
				e.printStackTrace();
				log.error(e);
				// Wrapping the checked ScriptException means callers need not declare it.
				throw new RuntimeException("公式解析错误:" + forMula, e);
			}
	}
	
	public static void main(String[] args) {
		System.out.println(eval("0"));
	}
}
