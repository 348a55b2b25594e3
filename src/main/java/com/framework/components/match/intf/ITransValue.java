package com.framework.components.match.intf;

import com.framework.components.match.vo.BaseMatchObject;

public interface ITransValue {
	
	
	/**
	 * 获取指定转换的值
	 * @param aObj 原始数据 
	 * @param zObj 要转换的匹配数据
	 * @return 转换值 
	 */
	
	public long transVaule(BaseMatchObject aObj,BaseMatchObject zObj) throws Exception;

}
