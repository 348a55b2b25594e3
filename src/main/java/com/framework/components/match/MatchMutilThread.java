/*
 * Worker thread that matches a striped share of A-side ids: thread k of n takes list indexes k,
 * k+n, k+2n and so on. For each id it builds an A object and fills its attributes. It then loads
 * the Z candidates for the A object's tenant and puts them into a fresh MatchContext, with the
 * task parameters and a listener. Finally it runs the configured command on that context. The
 * thread creates one listener reflectively from the listenerKey parameter and shares it across all
 * of its ids.
 */
package com.framework.components.match;

import com.framework.components.match.common.MatchConsts.CtxParamKey;
import com.framework.components.match.common.MatchConsts.TaskParamKey;
import com.framework.components.match.common.MatchDataUtils;
import com.framework.components.match.intf.MatchResultListener;
import com.framework.components.match.vo.BaseMatchObject;

import java.util.List;
import java.util.Map;

import org.apache.commons.chain.Command;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MatchMutilThread extends Thread {

	private static final Log logger = LogFactory.getLog(MatchMutilThread.class);
	
	private Map paramMap;
	private Command process;
	private int threadIdx;
	private int threadNum;
	private List<String> aList;
	
	public MatchMutilThread(Map paramMap,Command process,int threadIdx, int threadNum, List<String> aList) {
		this.paramMap = paramMap;
		this.process = process;
		this.threadIdx = threadIdx;
		this.threadNum = threadNum;
		this.aList = aList;
	}

	@Override
	public void run() {
	
		MatchResultListener listener;
		try {
			// The class name must name a MatchResultListener with a no-argument constructor; any
			// failure ends the thread before it processes a single id.
			listener = (MatchResultListener) Class.forName((String) paramMap.get(TaskParamKey.listenerKey)).newInstance();
		} catch (Exception e) {
			logger.error("匹配结果监听器创建失败", e);
			return;
		}
		// Example: threadIdx 1, threadNum 3 and 8 ids visit indexes 1, 4 and 7; threadNum must be
		// positive for the index to advance.
		for (int i = threadIdx; i < aList.size(); i += threadNum) {
			try {
				BaseMatchObject aObj = new BaseMatchObject();
				// Ids must be decimal longs; a bad id throws here and is logged below.
				aObj.setId(Long.parseLong(aList.get(i)));
				MatchDataUtils.fillAObjAttrs(aObj);
				MatchContext context = new MatchContext();
				context.put(CtxParamKey.objAKey, aObj);
				context.put(CtxParamKey.taskParamKey, paramMap);
				context.put(CtxParamKey.matchObjZList, MatchDataUtils.getZObjsByTenantId(aObj.getTenantId()));
				context.addMatchResultListener(listener);
				process.execute(context);
			} catch (Exception e) {
				// A failure on one id is logged and the loop goes on with the next index.
				logger.error("A侧数据[" + aList.get(i) + "]匹配失败", e);
			}
		}
	}
}
