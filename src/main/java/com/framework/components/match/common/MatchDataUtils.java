package com.framework.components.match.common;

import com.framework.components.match.vo.BaseMatchObject;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import redis.clients.jedis.Tuple;

public class MatchDataUtils {
	private static final Log logger = LogFactory.getLog(MatchDataUtils.class);
	
	/**
	 * 从队列A中获取等待匹配的业务对数据
	 * @return 等待匹配的列表
	 */
	public static List<String> getAQueue() throws Exception{
	 
		 return null;
	}
	
	/**
	 * 增加一个对应队列A 
	 * @param aObj 待匹配的A侧对象
	 */
	public static void addAQueueObj(BaseMatchObject aObj) throws Exception {
		
	}
	
	/**
	 * 从队列A中删除一个对象
	 * @param aObj 要删除的A侧对象
	 */
	public static void remAQueueObj(BaseMatchObject aObj) throws Exception{
	
	}
	
	/**
	 * 添加A组的文属性到缓存中
	 * @param aId A Id
	 * @param attrs 属性
	 */
	public static void setAObjAttr(long aId,Map<String,String> attrs) throws Exception {
	
	}
	
	/**
	 * 添加A组对象的单文属性到缓存
	 * @param aId A Id
	 * @param field 字段
	 * @param value 字段值
	 */
	public static void setAObjAttr(long aId,String field,String value)  throws Exception {
	
	}
	
	/**
	 * 从redis中复制A组的文属性
	 * @param aObj A组对象
	 */
	public static void fillAObjAttrs(BaseMatchObject aObj) throws Exception{
	
	}
	
	/**
	 * 获取A组的文属性
	 * @param aId A Id
	 */
	public static Map<String,String> getAObjAttrs(long aId) throws Exception{
		return null;
	}
	
	/**
	 * 获取A组缓存文中某个属性值
	 * @param aId A Id
	 * @param field 字段
	 */
	public static String getAObjAttr(long aId,String field) throws Exception{
		return null;
	}
	
	/**
	 * 从缓存中根据字段获取A对象的属性值
	 * @param aObj A侧数据对象
	 * @param field 字段
	 * @return  属性值
	 */
	public static String getAObjAttr(BaseMatchObject aObj,String field)  throws Exception{
		return null;
	}
	
	
	/**
	 * 将A侧数据属性同步到redis中
	 * @param aObj A侧数据对象
	 * @param attrs 设置属性
	 */
	public static void setAObjAttr( BaseMatchObject aObj, Map<String, String> attrs) throws Exception{
		
	}
	
	
	/**
	 * 根据租户Id获取Z侧原始数据
	 * @param tenantId 租户Id
	 * @return
	 */
	public static List<BaseMatchObject> getZObjsByTenantId(String tenantId) throws Exception{
		
		return null;
	}
	
	/**
	 * 添加Z侧原始数据到redis中
	 * @param zObj Z侧原始数据
	 * @throws Exception
	 */
	public static void addZObj(BaseMatchObject zObj) throws Exception{
		
	}
	
	
	/**
	 * 添加一个在Redis中的Z侧数据,同时存入与当前租户相关的属性
	 * @param zObj Z侧原始数据  
	 * @param relAttrs 与指定租户相关指定
	 */
	public static void addZObjWithRelAttr(BaseMatchObject zObj ,Map<String, String> relAttrs) throws Exception{
	
	}
	
	/**
	 * 设置Z侧指定的属性
	 * @param zId Z侧对象Id
	 * @param attrs 属性
	 */
	public static void setZObjAttr(long zId,Map<String,String> attrs) throws Exception {
	
	}
	
	
	
	
	/**
	 * 保存租户Z侧信息
	 * @param tenantId 租户Uuid
	 * @param zid  z侧对象Id
	 * @param relAttrs 租户存在对应Z 关系属性
	 */
	public static void setZObjRelAttr(String tenantId, long zid, Map<String,String> relAttrs) throws Exception{
		
	}
	
	/**
	 * 设置Z侧对象属性
	 * @param zObj Z侧对象
	 * @param attrs 属性
	 */
	public static void setZObjAttr(BaseMatchObject zObj,Map<String,String> attrs) throws Exception{
		
	}
	
	/**
	 * 设置Z侧对象属性
	 * @param zObj Z侧对象
	 * @param attrs 属性
	 * @param relAttrs 租户存在对应Z 关系属性
	 */
	public static void setZObjAttr(BaseMatchObject zObj,Map<String,String> attrs,Map<String,String> relAttrs) throws Exception{
		
	}

	/**
	 * 设置Z侧单一属性对 应属性值
	 * @param zId Z测对象Id
	 * @param key Z侧属性key
	 * @param value z侧属性值
	 */
	public static void setZObjAttr(long zId,String key,String value) throws Exception {
	
	}
	
	/**
	 * 设置租户有关系的Z侧单一属性对应的属性值
	 * @param tenantId 租户Uuid
	 * @param zId Z测对象Id
	 * @param key Z侧属性key
	 * @param value z侧属性值
	 */
	public static void setZObjRelAttr(String tenantId,long zId, String key, String value) throws Exception{
	
	}
	
	/**
	 * 根据BaseMatchKey填充BaseMatchObject 属性值
	 * @param zObj Z对象
	 */
	public static void fillZObjAttrs(BaseMatchObject zObj) throws Exception{
	
	}
	
	/**
	 * 获取指定的Z侧单一属性值
	 * @param zId Z测
	 * @param key ZOBJ属性key
	 * @return Z侧属性值
	 */
	public static String getZObjAttrWithOutRelAttr(long zId,String key)  throws Exception{
		
		return null;
	}
	
	/**
	 * 获取指定的Z侧单一属性值,会优先获取与租户相关的
	 * @param tenantId 租户Uuid
	 * @param zId Z测
	 * @param key Z侧属性key
	 * @return Z侧属性值
	 */
	public static String getZObjAttr(String tenantId,long zId,String key)  throws Exception{
		return null;
	}
	
	
	/**
	 * 根据Z侧节点属性Key获取属性值，若属性为租户有关系的属性则会返回对应租户的属性
	 * @param zObj 指定的Z测
	 * @param key ZObj属性值
	 * @return 属性值
	 */
	public static String getZObjAttr(BaseMatchObject zObj, String key) throws Exception{
		
		return null;
	}
	
	
	/**
	 * 获取有关系的Z侧所有属性管理
	 * @param zid  z侧对象Id
	 * @return Z侧属性结合
	 */
	public static Map<String, String> getZObjAttrsWithOutRelAttr(long zid) throws Exception {
		 return null;
	}
	
	/**
	 * 获取Z侧所有属性集合
	 * @param tenantId 租户Uuid
	 * @param zid  z侧对象Id
	 * @return Z侧属性结合
	 */
	public static Map<String, String> getZObjAttrs(String tenantId,long zid) throws Exception {
		 return null;
	 }
	
	/**
	 * 从匹配集合中删除用户
	 * @param tenantId 租户uuid
	 * @param zId Z侧Id
	 */
	public static void remTenantZObj(String tenantId,long zId) throws Exception{

	}
	
	/**
	 * 保存匹配结果集
	 * @param aObj A对象
	 * @param score 分值
	 * @param zObj Z对象
	 */
	public static void saveResult(BaseMatchObject aObj,long score,BaseMatchObject zObj){
		
	}
	
	/**
	 * 批量保存匹配结果集
	 * @param aObj 待匹配的对象
	 * @param scoreList 分值集合
	 * @param zObjList 匹配到的对象集
	 */
	public static void saveBatchResult(BaseMatchObject aObj,LinkedList<Long> scoreList,LinkedList<BaseMatchObject> zObjList){
		
	}
	
	/**
	 * 获取A对象最佳 匹配结果集
	 * @param aId
	 * @return 获取最佳缓存中某些匹配数.
	 */
	public static Set<Tuple> getResults(long aId,int rowLimit){
		return null;
	}
	
	/**
	 * 获取A对象最佳 匹配结果集
	 * @param aObj
	 * @return
	 */
	public static Set<Tuple> getResults(BaseMatchObject aObj,int rowLimit){
		return null;
	}
	
}
