/*
 * Command-line entry that runs one configured task at once, outside the scheduler, with the
 * CFG_TASK_ID given as the first argument.
 */
package com.framework.core.scheduler;

import com.framework.core.scheduler.impl.TaskFrameSupport;
import com.framework.core.scheduler.impl.TaskJob;

public class TaskRunOnce extends TaskFrameSupport{

	


	public static void main(String[] args) {

		try {
			new TaskJob().runTask(Long.parseLong(args[0]));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
