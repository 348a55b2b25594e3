/*
 * Sample ITask that TaskJob creates from its class name; doTask ignores its parameters and returns
 * a completion message with the current time.
 */
package com.framework.core.scheduler;

import com.framework.core.scheduler.impl.BaseTask;
import com.framework.core.scheduler.intf.ITask;

import java.util.Date;
import java.util.Map;

public class TaskDemo extends BaseTask implements ITask {

	public TaskDemo() {
		
	}

	@Override
	public String doTask(Map<String, Object> paramMap) throws Exception {

		// 在这里写入任务业务代码
		
		
		
		return "TaskDemo:  执行完毕:"+new Date();
	}
}
