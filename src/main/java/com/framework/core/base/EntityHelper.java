/*
 * Builds HQL from a class name to fetch or delete the rows attached to a base entity by baseVoId,
 * and to find a BaseVO by id across all its mapped subclasses. removePlusVoList gets the key
 * through getVoId from Hibernate metadata, so the VO passed in must be a mapped entity or its
 * proxy.
 */
package com.framework.core.base;

import com.framework.core.SysContexts;

import java.util.List;

import org.hibernate.EntityMode;
import org.hibernate.Hibernate;
import org.hibernate.Query;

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
		// plusClass可为未映射的父类（如PlusVO），查询其全部映射子类
		Query query = SysContexts.getEntityManager().createQuery("from " + plusClass + " where baseVoId = :infoId"
				+ (infoType == null ? "" : " and infoType = :infoType")).setLong("infoId", infoId);
		// The parameter is bound only when its clause was added to the query string, so both null
		// checks must stay in step.
		if (infoType != null) {
			query.setString("infoType", infoType);
		}
		return query.list();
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
		// Matching rows are loaded, then deleted one at a time through the entity manager. The
		// return value is the number of rows found.
		List list = getPlusVoList(plusClass, getVoId(vo));
		for (Object plusVo : list) {
			SysContexts.getEntityManager().delete(plusVo);
		}
		return list.size();
	}
	
	/**
	 * 
	 * <strong>description:获取关联模块父级的VO</strong>
	 * <strong>param:* @param voId
	 * * @return
	 * </strong>
	 */
	public static BaseVO getVo(long voId) {
		// BaseVO的主键（COIdGenerator）在各表间唯一，在全部映射的BaseVO中按主键查找
		List list = SysContexts.getEntityManager().createQuery("from " + BaseVO.class.getName() + " where id = :id")
				.setLong("id", voId).list();
		// Returns the first match, or null when no mapped BaseVO has this id.
		return list.isEmpty() ? null : (BaseVO) list.get(0);
	}

	/**
	 * 映射实体的主键
	 */
	static long getVoId(Object vo) {
		// Hibernate.getClass unwraps a proxy to its real class so the metadata lookup finds the
		// mapping. The identifier must be a Number or the cast fails.
		return ((Number) SysContexts.getClassMetadata(Hibernate.getClass(vo)).getIdentifier(vo, EntityMode.POJO)).longValue();
	}

}
