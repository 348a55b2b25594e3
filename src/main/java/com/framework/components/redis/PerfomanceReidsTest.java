package com.framework.components.redis;

/**
 * @ClassName: PerfomanceReidsTest
 */
public class PerfomanceReidsTest {

	/**
	 * @MethodName: main
	 * @param args
	 * @throws Exception 
	   @return void    返回类型
	 */
	public static void main(String[] args) throws Exception {
		
		
	}
	
		
}
