package com.framework.components.publish.impl;

import com.framework.components.publish.intf.IEventTrigger;
import com.framework.components.publish.vo.TblPublish;
import com.framework.core.SysContexts;
import com.framework.core.base.BaseBO;
import com.framework.core.exception.BusinessException;
import com.framework.core.inter.impl.MapWapperUtil;
import com.framework.core.inter.vo.Pagination;
import com.framework.core.util.DataFormat;
import com.framework.core.util.JsonHelper;
import com.framework.core.util.PageUtil;

import java.util.Date;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.hibernate.Session;

/**
 * 消息发布业务操作类
 * 
 * 
 */
public class PublishBO extends BaseBO  {

	/**
	 * 当前操作员的消息（条件中 :me 为其USER_ID），新的在前，分页
	 */
	private static String query(String where) {
		// The where fragment is always bound with :me, so every caller's condition must use it.
		return JsonHelper.json(new Pagination(PageUtil.gridPage(SysContexts.getEntityManager()
				.createQuery("from TblPublish where " + where + " order by publishId desc").setLong("me", me()))));
	}

	private static long me() {
		return SysContexts.getCurrentOperator().getUserId();
	}
	
	public String toMain() throws Exception
	{
		return "/publish.html";
	}


	public String toEdit() throws Exception
	{
		return "/publish.html";
	}


	public String toView() throws Exception
	{
		return "/publish.html";
	}


	public String doQuery() throws Exception
	{
		// Returns messages the operator received or sent.
		return query("userId = :me or opId = :me");
	}


	public String doSave() throws Exception
	{
		// 参数 TblPublish.xxx（userId为接收人）；新消息为当前操作员发出的未读内部消息
		Map<String, String[]> map = SysContexts.getRequestParameterMap();
		Session session = SysContexts.getEntityManager();
		long publishId = DataFormat.getLongKey(map, "TblPublish.publishId");
		TblPublish publish = publishId > 0 ? (TblPublish) session.get(TblPublish.class, publishId) : new TblPublish();
		// Only the sender (opId) may edit an existing message.
		if (publishId > 0 && (publish == null || !Long.valueOf(me()).equals(publish.getOpId()))) {
			throw new BusinessException("消息不存在或不是您发出的!");
		}
		// For a new message, the fields set below overwrite whatever the request supplied for
		// channel, sender, date and status.
		BeanUtils.populate(publish, MapWapperUtil.wapper(map, "TblPublish"));
		if (publishId <= 0) {
			publish.setChannelType(String.valueOf(IEventTrigger.TRIGGER_INNER_MESSAGE_CODE));
			publish.setOpId(me());
			publish.setCreateDate(new Date());
			// IS_OK is the unread status; getUnreadMessage filters on it and doRead replaces it.
			publish.setStatus(IEventTrigger.IS_OK);
			session.save(publish);
		}
		return String.valueOf(publish.getPublishId());
	}


	public String doDel() throws Exception
	{
		// Either the recipient or the sender can delete. An id that matches neither deletes
		// nothing, and no error is raised.
		SysContexts.getEntityManager().createQuery("delete TblPublish where publishId = :id and (userId = :me or opId = :me)")
				.setLong("id", DataFormat.getLongKey(SysContexts.getRequestParameterMap(), "publishId")).setLong("me", me()).executeUpdate();
		return "";
	}


	public String getRecvMessage() throws Exception
	{
		return query("userId = :me");
	}


	public String getSendedMessage() throws Exception
	{
		return query("opId = :me");
	}


	public String getUnreadMessage() throws Exception
	{
		return query("userId = :me and status = " + IEventTrigger.IS_OK);
	}


	public String doRead() throws Exception
	{
		// Only the recipient can mark a message as read.
		SysContexts.getEntityManager().createQuery("update TblPublish set status = " + IEventTrigger.IS_READED + " where publishId = :id and userId = :me")
				.setLong("id", DataFormat.getLongKey(SysContexts.getRequestParameterMap(), "publishId")).setLong("me", me()).executeUpdate();
		return "";
	}
}
