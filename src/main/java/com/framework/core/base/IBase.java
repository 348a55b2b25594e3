package com.framework.core.base;

/**
 * <strong>类名：com.framework.core.base.IBase</strong><br>
 * <strong>功能说明：基本增、删、改、查的接口，在CRUD接口中不在定义重复的的方法，所有的方法在此统一定义</strong> <br>
 */
public interface IBase {

	/** 功能说明：响应主页面请求 */
	public String toMain() throws Exception;

	/** 功能说明：响应编辑页面请求 */
	public String toEdit() throws Exception;

	/** 功能说明：响应查看页面请求 */
	public String toView() throws Exception;

	/** 功能说明：响应查询动作 */
	public String doQuery() throws Exception;

	/** 功能说明：响应保存命令或执行保存动作 */
	public String doSave() throws Exception;

	/** 功能说明：响应删除命令或执行删除动作 */
	public String doDel() throws Exception;

}
