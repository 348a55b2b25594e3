package com.framework.components.publish.impl;

import com.framework.core.base.BaseBO;

/**
 * 消息发布业务操作类
 * 
 * 
 */
public class PublishBO extends BaseBO  {
	
	public String toMain() throws Exception
	{
		return null;
	}


	public String toEdit() throws Exception
	{
		return null;
	}


	public String toView() throws Exception
	{
		return null;
	}


	public String doQuery() throws Exception
	{
		return null;
	}


	public String doSave() throws Exception
	{
		return null;
	}


	public String doDel() throws Exception
	{
		return null;
	}


	public String getRecvMessage() throws Exception
	{
		return null;
	}


	public String getSendedMessage() throws Exception
	{
		return null;
	}


	public String getUnreadMessage() throws Exception
	{
		return null;
	}


	public String doRead() throws Exception
	{
		return null;
	}
}
