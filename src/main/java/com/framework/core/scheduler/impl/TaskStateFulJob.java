package com.framework.core.scheduler.impl;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.PersistJobDataAfterExecution;

/**
 * 缺省情况下,JobDataMap在每个Job实例被执行的时候都要读取一次，也就是说，在quartz中每个Job在执行时都
 * 有自己单独的JobDataMap（如果用StatefulJob，那么在一个Job实例被执行的时候产生的状态会在这个Job的执行到下次执行的时候产生关联。）。
 * 为了访问有状态的JobDataMap必须这样写。
*/
@PersistJobDataAfterExecution
@DisallowConcurrentExecution
public class TaskStateFulJob extends TaskJob {
}
