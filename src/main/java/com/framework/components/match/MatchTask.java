/*
 * Runs one matching pass: it takes the A-side queue, builds the command chain for the configured
 * group, then starts a fixed number of threads and waits for all of them. Each thread gets the
 * same parameters, chain and list plus its own index and the thread count, so any split of the
 * work is decided inside MatchMutilThread.
 */
package com.framework.components.match;

import com.framework.components.match.chain.MatchCommandChain;
import com.framework.components.match.common.MatchConsts.TaskParamKey;
import com.framework.components.match.common.MatchDataUtils;
import com.framework.core.SysContexts;
import com.framework.core.scheduler.impl.BaseTask;
import com.framework.core.scheduler.intf.ITask;

import java.util.List;
import java.util.Map;

/**
 * 匹配任务: 参数 chainGroup(匹配链组), resultListener(结果监听器类名), resultLimit(每个A的结果数), threadNum(线程数)
 */
public class MatchTask extends BaseTask implements ITask {

	@Override
	public String doTask(Map<String, Object> paramMap) throws Exception {
		List<String> aList = MatchDataUtils.getAQueue();
		MatchCommandChain chain;
		try {
			chain = new MatchCommandChain((String) paramMap.get(TaskParamKey.groupKey));
		} finally {
			// Commits and closes this thread's sessions used while building the chain, even when
			// construction throws; in that case the exception still propagates and no thread
			// starts.
			SysContexts.commitTransation();
		}
		// threadNum must be a numeric string; a missing or non-numeric value throws before any
		// thread starts, and 0 starts none, so the method returns at once.
		int threadNum = Integer.parseInt((String) paramMap.get(TaskParamKey.threadNum));
		MatchMutilThread[] threads = new MatchMutilThread[threadNum];
		for (int i = 0; i < threadNum; i++) {
			threads[i] = new MatchMutilThread(paramMap, chain, i, threadNum, aList);
			threads[i].start();
		}
		for (MatchMutilThread thread : threads) {
			thread.join();
		}
		// The second getAQueue call is made after every thread has joined; e.g. 100 A rows with 5
		// left gives "A侧数据100条, 队列剩余5条".
		return "匹配完成: A侧数据" + aList.size() + "条, 队列剩余" + MatchDataUtils.getAQueue().size() + "条";
	}
}
