package com.framework.core.scheduler;

import com.framework.core.scheduler.impl.TaskFrameSupport;

public class TaskRunOnce extends TaskFrameSupport{

	


	public static void main(String[] args) {

	}
}
