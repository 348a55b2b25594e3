package com.framework.core.base;

import java.util.List;

/**
 * <strong>description:回写向系统的某个模块增加一个其它模块的关联实体信息</strong>
 */
public class EntityHelper {
	
	/**
	 * 
	 * <strong>description:获取单实体绑定的多实体的数据</strong>
	 * <strong>param:
	 * * @param plusClass:一对多实体
	 * * @param infoId:数据库主键
	 * </strong>
	 */
	@SuppressWarnings("all")
	public static List getPlusVoList(String plusClass , long infoId){
		return getPlusVoList(plusClass , infoId, null);
	}
	
	@SuppressWarnings("all")
	public static List getPlusVoList(String plusClass , long infoId , String infoType){
		return null;
	}
	
	/**
	 * 
	 * <strong>description:解除单实体与多实体之间的关系</strong>
	 * <strong>param:
	 * * @param plusClass
	 * * @param vo
	 * * @return
	 * </strong>
	 */
	public static int removePlusVoList(String plusClass , BaseVO vo){
		return 0;
	}
	
	/**
	 * 
	 * <strong>description:获取关联模块父级的VO</strong>
	 * <strong>param:* @param voId
	 * * @return
	 * </strong>
	 */
	public static BaseVO getVo(long voId) {
		return null;
	}

}
