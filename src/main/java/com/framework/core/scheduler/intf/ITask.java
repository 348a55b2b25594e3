/*
 * Contract for a framework task: run with a parameter map, returning a string result.
 */
package com.framework.core.scheduler.intf;

import java.util.Map;

/**
 * <p>Description: [框架层面任务执行接口]</p>
 */
public interface ITask {
    String doTask(Map<String, Object> params) throws Exception;
}
