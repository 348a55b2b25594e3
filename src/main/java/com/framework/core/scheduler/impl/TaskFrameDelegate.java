/*
 * JDBC data access for the task framework over CFG_TASK (task definitions), CFG_TASK_PARAM
 * (name/value parameters per task) and TASK_LOG (one row per run). The task readers return only
 * CFG_TASK rows with STATUS 'U' and map them to CfgTask. They return null, not an empty
 * collection, when nothing matches. The writers switch the caller's connection to manual commit
 * and commit on success. On any exception they log it and roll back instead of rethrowing. Each
 * method closes the statement it opened and leaves the connection to the caller.
 */
package com.framework.core.scheduler.impl;

import com.framework.core.scheduler.intf.ITaskFrameDelegate;
import com.framework.core.scheduler.vo.CfgTask;
import com.framework.core.scheduler.vo.TaskLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.impl.jdbcjobstore.Util;

public class TaskFrameDelegate implements ITaskFrameDelegate {

	private static transient Log log = LogFactory
			.getLog(TaskFrameDelegate.class);

	@Override
	public CfgTask getCfgTaskById(Connection conn, long cfgTaskId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		CfgTask cfgTask = null;
		try {
			// Filtering on STATUS 'U' makes a disabled task look absent. TaskJob and cleanup both
			// treat that absence as "do not run".
			ps = conn.prepareStatement("SELECT * FROM CFG_TASK WHERE CFG_TASK_ID = ? AND STATUS = 'U'");
			ps.setLong(1, cfgTaskId);
			rs = ps.executeQuery();
			if(rs.next()){
				cfgTask = new CfgTask();
				cfgTask.setCfgTaskId(rs.getLong("CFG_TASK_ID"));
				cfgTask.setTaskName(rs.getString("TASK_NAME"));
				cfgTask.setTaskGroup(rs.getString("TASK_GROUP"));
				cfgTask.setBeanClass(rs.getString("BEAN_CLASS"));
				// Only the first character of JOB_TYPE and STATUS is kept, so these columns must
				// be non-null and non-empty.
				cfgTask.setJobType(rs.getString("JOB_TYPE").toCharArray()[0]);
				cfgTask.setCronExpr(rs.getString("CRON_EXPR"));
				cfgTask.setNonConcurrent(rs.getBoolean("NON_CONCURRENT"));
				cfgTask.setStatus(rs.getString("STATUS").toCharArray()[0]);
				cfgTask.setCreateDate(rs.getDate("CREATE_DATE"));
				cfgTask.setRemark(rs.getString("REMARK"));
			}
		} finally {
			Util.closeResultSet(rs);
			Util.closeStatement(ps);
		}
		return cfgTask;
	}

	@Override
	public Map<String, String> getParamMapByCfgTaskId(Connection conn,
			long cfgTaskId) throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Map<String, String> map = null;
		try {
			ps = conn.prepareStatement("SELECT * FROM CFG_TASK_PARAM WHERE CFG_TASK_ID = ?");
			ps.setLong(1, cfgTaskId);
			rs = ps.executeQuery();
			while(rs.next()){
				// The map is created on the first row, so a task without parameters yields null,
				// which TaskJob checks for.
				if(map == null){
					map = new HashMap<String, String>();
				}
				// Duplicate PARAM_NAME rows collapse to the last one the database returns.
				map.put(rs.getString("PARAM_NAME"), rs.getString("PARAM_VALUE"));
			}
		} finally {
			Util.closeResultSet(rs);
			Util.closeStatement(ps);
		}
		return map;
	}

	@Override
	public List<CfgTask> getTaskListByGroupId(Connection conn, String taskGroup)
			throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<CfgTask> taskList = null;
		try {
			// Same mapping as getCfgTaskById, applied to every enabled task of one group;
			// TaskScanJob uses this when runType is not ALL.
			ps = conn.prepareStatement("SELECT * FROM CFG_TASK WHERE TASK_GROUP = ? AND STATUS = 'U'");
			ps.setString(1, taskGroup);
			rs = ps.executeQuery();
			CfgTask cfgTask = null;
			while(rs.next()){
				if(taskList == null){
					taskList = new ArrayList<CfgTask>();
				}
				cfgTask = new CfgTask();
				cfgTask.setCfgTaskId(rs.getLong("CFG_TASK_ID"));
				cfgTask.setTaskName(rs.getString("TASK_NAME"));
				cfgTask.setTaskGroup(rs.getString("TASK_GROUP"));
				cfgTask.setBeanClass(rs.getString("BEAN_CLASS"));
				cfgTask.setJobType(rs.getString("JOB_TYPE").toCharArray()[0]);
				cfgTask.setCronExpr(rs.getString("CRON_EXPR"));
				cfgTask.setNonConcurrent(rs.getBoolean("NON_CONCURRENT"));
				cfgTask.setStatus(rs.getString("STATUS").toCharArray()[0]);
				cfgTask.setCreateDate(rs.getDate("CREATE_DATE"));
				cfgTask.setRemark(rs.getString("REMARK"));
				taskList.add(cfgTask);
			}
		} finally {
			Util.closeResultSet(rs);
			Util.closeStatement(ps);
		}
		return taskList;
	}

	@Override
	public List<CfgTask> getAllTaskList(Connection conn)
			throws SQLException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		List<CfgTask> taskList = null;
		try {
			// No group filter; TaskScanJob uses this when runType is ALL.
			ps = conn.prepareStatement("SELECT * FROM CFG_TASK WHERE STATUS = 'U'");
			rs = ps.executeQuery();
			CfgTask cfgTask = null;
			while(rs.next()){
				if(taskList == null){
					taskList = new ArrayList<CfgTask>();
				}
				cfgTask = new CfgTask();
				cfgTask.setCfgTaskId(rs.getLong("CFG_TASK_ID"));
				cfgTask.setTaskName(rs.getString("TASK_NAME"));
				cfgTask.setTaskGroup(rs.getString("TASK_GROUP"));
				cfgTask.setBeanClass(rs.getString("BEAN_CLASS"));
				cfgTask.setJobType(rs.getString("JOB_TYPE").toCharArray()[0]);
				cfgTask.setCronExpr(rs.getString("CRON_EXPR"));
				cfgTask.setNonConcurrent(rs.getBoolean("NON_CONCURRENT"));
				cfgTask.setStatus(rs.getString("STATUS").toCharArray()[0]);
				cfgTask.setCreateDate(rs.getDate("CREATE_DATE"));
				cfgTask.setRemark(rs.getString("REMARK"));
				taskList.add(cfgTask);
			}
		} finally {
			Util.closeResultSet(rs);
			Util.closeStatement(ps);
		}
		return taskList;
	}

	@Override
	public int insertTaskLog(Connection conn, TaskLog taskLog)
			throws SQLException {
		// Auto-commit is turned off on the caller's connection and not restored here, so later
		// writes on that connection also need an explicit commit.
		conn.setAutoCommit(false);
		PreparedStatement ps = null;
		int insertResult = 0;
		try {
			// RETURN_GENERATED_KEYS lets the new TASK_LOG_ID be read back into taskLog, which
			// updateTaskLog needs afterwards.
			ps = conn.prepareStatement(
					"INSERT INTO TASK_LOG(CFG_TASK_ID, TASK_NAME, " +
						"TASK_GROUP, BEAN_CLASS, JOB_TYPE, CRON_EXPR, " +
						"NON_CONCURRENT, STATUS, CREATE_DATE, RESULT_MSG, REMARK) " +
						"VALUES(?,?,?,?,?,?,?,?,?,?,?)", Statement.RETURN_GENERATED_KEYS);
			ps.setLong(1, taskLog.getCfgTaskId());
			ps.setString(2, taskLog.getTaskName());
			ps.setString(3, taskLog.getTaskGroup());
			ps.setString(4, taskLog.getBeanClass());
			ps.setString(5, String.valueOf(taskLog.getJobType()));
			ps.setString(6, taskLog.getCronExpr());
			ps.setBoolean(7, taskLog.getNonConcurrent());
			ps.setString(8, String.valueOf(taskLog.getStatus()));
			// CREATE_DATE is written as a timestamp so the run's time of day is kept; createDate
			// must be non-null.
			ps.setTimestamp(9, new java.sql.Timestamp(taskLog.getCreateDate().getTime()));
			ps.setString(10, taskLog.getResultMsg());
			ps.setString(11, taskLog.getRemark());
			insertResult = ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys();
			// If the driver returns no key, taskLog keeps whatever id it already had.
			if(rs.next()){
				taskLog.setTaskLogId(rs.getInt(1));
			}
			conn.commit();
		} catch (Exception e) {
			log.error("记录TASK日志错误", e);
			conn.rollback();
		} finally {
			Util.closeStatement(ps);
		}
		return insertResult;
	}

	@Override
	public int updateTaskLog(Connection conn, long taskLogId, String status,
			String resultMsg) throws SQLException {
		conn.setAutoCommit(false);
		PreparedStatement ps = null;
		int updateResult = 0;
		try {
			// status is the single-letter run state, for example S or F from TaskJob.
			ps = conn.prepareStatement("UPDATE TASK_LOG SET STATUS = ?, RESULT_MSG = ? WHERE TASK_LOG_ID = ?");
			ps.setString(1, status);
			ps.setString(2, resultMsg);
			ps.setLong(3, taskLogId);
			updateResult = ps.executeUpdate();
			conn.commit();
		} catch (Exception e) {
			log.error("更新TASK日志错误", e);
			conn.rollback();
		} finally {
			Util.closeStatement(ps);
		}
		return updateResult;
	}
	
	
	@Override
	public int removeCfgTask(Connection conn, long cfgTaskId) throws SQLException {
		conn.setAutoCommit(false);
		PreparedStatement ps = null;
		int deleteResult = 0;
		try {
			// Deletes only the definition row; CFG_TASK_PARAM and TASK_LOG rows are not touched
			// here.
			ps = conn.prepareStatement("DELETE FROM CFG_TASK WHERE CFG_TASK_ID = ?");
			ps.setLong(1, cfgTaskId);
			deleteResult = ps.executeUpdate();
			conn.commit();
		} catch (Exception e) {
			log.error("移除TASK日志错误", e);
			conn.rollback();
		} finally {
			Util.closeStatement(ps);
		}
		return deleteResult;
	}
	
}
