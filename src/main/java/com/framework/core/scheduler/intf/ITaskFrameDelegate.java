/*
 * Declares the data operations a scheduling framework hands to business code: reading task
 * configurations and their parameters, writing and updating run logs, and removing tasks. Each
 * method takes a caller-supplied JDBC Connection and may throw SQLException, so opening,
 * committing and closing the connection stay with the caller.
 */
package com.framework.core.scheduler.intf;

import com.framework.core.scheduler.vo.CfgTask;
import com.framework.core.scheduler.vo.TaskLog;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: [定时任务框架委托接口]定时任务框架需要与业务层面操作的所有接口定义]</p>
 */
public interface ITaskFrameDelegate {
    CfgTask getCfgTaskById(Connection conn, long cfgTaskId) throws SQLException;
    Map<String, String> getParamMapByCfgTaskId(Connection conn, long cfgTaskId) throws SQLException;
    List<CfgTask> getTaskListByGroupId(Connection conn, String groupId) throws SQLException;
    List<CfgTask> getAllTaskList(Connection conn) throws SQLException;
    int insertTaskLog(Connection conn, TaskLog taskLog) throws SQLException;
    int updateTaskLog(Connection conn, long taskLogId, String rsltType, String errorMsg) throws SQLException;
    int removeCfgTask(Connection conn, long cfgTaskId) throws SQLException;
}
