package com.framework.components.match.intf;

import com.framework.components.match.vo.BaseMatchObject;

import java.util.List;

/**
 * 匹配结果集事件模型
 *
 */
public interface MatchResultListener {
	
	/**
	 * 处理单个结果集
	 * @param aObj 单个A对象 
	 * @param zObjList 与之对应的Z对象集合
	 * @throws Exception
	 */
	public void onMatchSuccess(BaseMatchObject aObj,List<BaseMatchObject> zObjList)  throws Exception;
	
	/**
	 * 处理失败结果集
	 * @param aObj 失败的A数据
	 * @param msg 失败信息
	 */
	public  void onMatchFail(BaseMatchObject aObj,String msg) throws Exception;

}
