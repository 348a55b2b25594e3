package com.framework.components.match;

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
	
	}
}
