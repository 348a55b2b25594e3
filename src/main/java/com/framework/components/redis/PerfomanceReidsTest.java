/*
 * Load driver: starts as many RedisThread workers as the first argument says, each writing the
 * number of keys given in the second argument, and prints the total elapsed milliseconds once all
 * have finished.
 */
package com.framework.components.redis;

import java.util.concurrent.CountDownLatch;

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
		
		
		int threads = Integer.parseInt(args[0]);
		long count = Long.parseLong(args[1]);
		// The latch starts at the thread count and each worker counts down in a finally block, so
		// await returns even if a worker throws.
		CountDownLatch latch = new CountDownLatch(threads);
		long start = System.currentTimeMillis();
		for (int i = 0; i < threads; i++) {
			new Thread(new RedisThread("redis", count, i, latch)).start();
		}
		latch.await();
		System.out.println("threads=" + threads + ", keys=" + count + ", elapsed=" + (System.currentTimeMillis() - start) + "ms");
	}
	
		
}
