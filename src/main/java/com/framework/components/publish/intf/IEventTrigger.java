package com.framework.components.publish.intf;

import com.framework.core.base.POJO;

/** 
 * @ClassName: IEventTrigger 
 * @Description: 事件触发接口
 */
public interface IEventTrigger {

	/**
	 * 短信提醒
	 * */
	public static byte TRIGGER_TYPE_SMS = 1;
	
	/**
	 * 邮件提醒
	 * */
	public static byte TRIGGER_TYPE_EMAIL = 2;
		
	/**
	 * 微博提醒
	 * */
	public static byte TRIGGER_TYPE_MICROBLOG = 3;	
	
	/**
	 * 验证码短信提醒
	 * */
	public static byte TRIGGER_TYPE_SMS_CODE = 4;	

	/**
	 * 内部消息提醒
	 * */
	public static byte TRIGGER_INNER_MESSAGE_CODE = 5;
	
	/**
	 * 抢卖室通知
	 * */
	public static byte TRIGGER_SMS_QUEUE_INFO = 11;
	
	/**
	 * 定时预定通知
	 * */	
	public static byte TRIGGER_SMS_BOOK_INFO = 12;

	/**
	 * 预约室通知
	 * */
	public static byte TRIGGER_SMS_QUEUE_REMIND = 13;
	
	/**
	 * 预定室通知
	 * */
	public static byte TRIGGER_SMS_BOOK_TIMEOUT  = 14;
	
	/**
	 * 推送成功
	 * */
	public static int IS_OK = 0;
	
	/**
	 * 接受成功
	 * */
	public static int IS_READED = 1;
	
	/**
	 * 失败
	 * */
	public static int IS_FAIL = -1;
	
	/**
	 * @MethodName: execute 
	 * @param ud
	 * @throws Exception 
	 * @return void    返回类型 
	 * @Description: 执行
	 */
	public void execute(POJO ud,String remark) throws Exception;
		
}
