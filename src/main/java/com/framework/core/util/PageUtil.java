package com.framework.core.util;

import com.framework.core.base.POJO;
import com.framework.core.util.impl.HQuery;

import org.hibernate.Criteria;
import org.hibernate.Query;

public class PageUtil {

	/**
	 * 返回分页数据
	 * 
	 * @param query
	 * @return
	 */
	@Deprecated
	public static IPage queryPage(Query query) {
		return null;

	}

	/**
	 * 返回分页数据
	 * 
	 * @param criteria
	 * @return
	 */
	@Deprecated
	public static IPage queryPage(Criteria criteria) {

		return null;
	}

	/**
	 * 返回分页数据
	 * 
	 * @param obj
	 */
	@Deprecated
	public static IPage queryPage(POJO obj) {
		return null;
	}

	/**
	 * 返回分页数据
	 * 
	 * @param hql
	 * @return
	 */
	@Deprecated
	public static IPage queryPage(String hql) {
		return null;

	}
	
	/**
	 * 返回分页数据
	 * 
	 * @param query
	 * @return
	 */
	@Deprecated
	private static IPage queryPage(HQuery query) {

		return null;

	}

	/**
	 * 返回Grid分页数据
	 * 
	 * @param query
	 * @return
	 */
	public static IPage gridPage(Query query) {
		return null;

	}

	/**
	 * 返回Grid分页数据
	 * 
	 * @param criteria
	 * @return
	 */
	public static IPage gridPage(Criteria criteria) {
		
		return null;

	}

	/**
	 * 返回Grid分页数据
	 * 
	 * @param obj
	 */
	public static IPage gridPage(POJO obj) {
		return null;
	}

	/**
	 * 返回Grid分页数据
	 * 
	 * @param hql
	 * @return
	 */
	public static IPage gridPage(String hql) {
		
		return null;

	}
	
	/**
	 * 返回分页数据
	 * 
	 * @param query
	 * @return
	 */
	private static IPage gridPage(HQuery query) {

		return null;
	
	}
	
}
