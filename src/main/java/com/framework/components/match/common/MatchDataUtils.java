package com.framework.components.match.common;

import com.framework.components.match.vo.BaseMatchObject;
import com.framework.components.redis.RemoteCacheUtil;

import java.util.ArrayList;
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
	 * A侧属性map中存放租户Id的字段
	 */
	private static final String TENANT_ID = "tenantId";
	
	/**
	 * 从队列A中获取等待匹配的业务对数据
	 * @return 等待匹配的列表
	 */
	public static List<String> getAQueue() throws Exception{
	 
		return RemoteCacheUtil.lrange(MatchConsts.QUEUE_A, 0, -1);
	}
	
	/**
	 * 增加一个对应队列A 
	 * @param aObj 待匹配的A侧对象
	 */
	public static void addAQueueObj(BaseMatchObject aObj) throws Exception {
		
		if (aObj.getAttrs() != null) {
			setAObjAttr(aObj, aObj.getAttrs());
		}
		setAObjAttr(aObj.getId(), TENANT_ID, aObj.getTenantId());
		RemoteCacheUtil.rpush(MatchConsts.QUEUE_A, String.valueOf(aObj.getId()));
	}
	
	/**
	 * 从队列A中删除一个对象
	 * @param aObj 要删除的A侧对象
	 */
	public static void remAQueueObj(BaseMatchObject aObj) throws Exception{
	
		RemoteCacheUtil.lrem(MatchConsts.QUEUE_A, 0, String.valueOf(aObj.getId()));
	}
	
	/**
	 * 添加A组的文属性到缓存中
	 * @param aId A Id
	 * @param attrs 属性
	 */
	public static void setAObjAttr(long aId,Map<String,String> attrs) throws Exception {
	
		RemoteCacheUtil.hmset(MatchConsts.ATTR_MAP_A_PREFIX + aId, attrs);
	}
	
	/**
	 * 添加A组对象的单文属性到缓存
	 * @param aId A Id
	 * @param field 字段
	 * @param value 字段值
	 */
	public static void setAObjAttr(long aId,String field,String value)  throws Exception {
	
		RemoteCacheUtil.hset(MatchConsts.ATTR_MAP_A_PREFIX + aId, field, value);
	}
	
	/**
	 * 从redis中复制A组的文属性
	 * @param aObj A组对象
	 */
	public static void fillAObjAttrs(BaseMatchObject aObj) throws Exception{
	
		aObj.setAttrs(getAObjAttrs(aObj.getId()));
		aObj.setTenantId(aObj.getAttrs().get(TENANT_ID));
	}
	
	/**
	 * 获取A组的文属性
	 * @param aId A Id
	 */
	public static Map<String,String> getAObjAttrs(long aId) throws Exception{
		return RemoteCacheUtil.hgetAll(MatchConsts.ATTR_MAP_A_PREFIX + aId);
	}
	
	/**
	 * 获取A组缓存文中某个属性值
	 * @param aId A Id
	 * @param field 字段
	 */
	public static String getAObjAttr(long aId,String field) throws Exception{
		return RemoteCacheUtil.hget(MatchConsts.ATTR_MAP_A_PREFIX + aId, field);
	}
	
	/**
	 * 从缓存中根据字段获取A对象的属性值
	 * @param aObj A侧数据对象
	 * @param field 字段
	 * @return  属性值
	 */
	public static String getAObjAttr(BaseMatchObject aObj,String field)  throws Exception{
		return getAObjAttr(aObj.getId(), field);
	}
	
	
	/**
	 * 将A侧数据属性同步到redis中
	 * @param aObj A侧数据对象
	 * @param attrs 设置属性
	 */
	public static void setAObjAttr( BaseMatchObject aObj, Map<String, String> attrs) throws Exception{
		
		setAObjAttr(aObj.getId(), attrs);
	}
	
	
	/**
	 * 根据租户Id获取Z侧原始数据
	 * @param tenantId 租户Id
	 * @return
	 */
	public static List<BaseMatchObject> getZObjsByTenantId(String tenantId) throws Exception{
		
		List<BaseMatchObject> zObjList = new ArrayList<BaseMatchObject>();
		for (String zId : RemoteCacheUtil.smembers(MatchConsts.TENANT_Z_SET_PREFIX + tenantId)) {
			BaseMatchObject zObj = new BaseMatchObject();
			zObj.setId(Long.parseLong(zId));
			zObj.setTenantId(tenantId);
			fillZObjAttrs(zObj);
			zObjList.add(zObj);
		}
		return zObjList;
	}
	
	/**
	 * 添加Z侧原始数据到redis中
	 * @param zObj Z侧原始数据
	 * @throws Exception
	 */
	public static void addZObj(BaseMatchObject zObj) throws Exception{
		
		if (zObj.getAttrs() != null) {
			setZObjAttr(zObj, zObj.getAttrs());
		}
		RemoteCacheUtil.sadd(MatchConsts.TENANT_Z_SET_PREFIX + zObj.getTenantId(), String.valueOf(zObj.getId()));
	}
	
	
	/**
	 * 添加一个在Redis中的Z侧数据,同时存入与当前租户相关的属性
	 * @param zObj Z侧原始数据  
	 * @param relAttrs 与指定租户相关指定
	 */
	public static void addZObjWithRelAttr(BaseMatchObject zObj ,Map<String, String> relAttrs) throws Exception{
	
		addZObj(zObj);
		setZObjRelAttr(zObj.getTenantId(), zObj.getId(), relAttrs);
	}
	
	/**
	 * 设置Z侧指定的属性
	 * @param zId Z侧对象Id
	 * @param attrs 属性
	 */
	public static void setZObjAttr(long zId,Map<String,String> attrs) throws Exception {
	
		RemoteCacheUtil.hmset(MatchConsts.ATTR_MAP_Z_PREFIX + zId, attrs);
	}
	
	
	
	
	/**
	 * 保存租户Z侧信息
	 * @param tenantId 租户Uuid
	 * @param zid  z侧对象Id
	 * @param relAttrs 租户存在对应Z 关系属性
	 */
	public static void setZObjRelAttr(String tenantId, long zid, Map<String,String> relAttrs) throws Exception{
		
		RemoteCacheUtil.hmset(relKey(tenantId, zid), relAttrs);
	}
	
	/**
	 * 设置Z侧对象属性
	 * @param zObj Z侧对象
	 * @param attrs 属性
	 */
	public static void setZObjAttr(BaseMatchObject zObj,Map<String,String> attrs) throws Exception{
		
		setZObjAttr(zObj.getId(), attrs);
	}
	
	/**
	 * 设置Z侧对象属性
	 * @param zObj Z侧对象
	 * @param attrs 属性
	 * @param relAttrs 租户存在对应Z 关系属性
	 */
	public static void setZObjAttr(BaseMatchObject zObj,Map<String,String> attrs,Map<String,String> relAttrs) throws Exception{
		
		setZObjAttr(zObj, attrs);
		setZObjRelAttr(zObj.getTenantId(), zObj.getId(), relAttrs);
	}

	/**
	 * 设置Z侧单一属性对 应属性值
	 * @param zId Z测对象Id
	 * @param key Z侧属性key
	 * @param value z侧属性值
	 */
	public static void setZObjAttr(long zId,String key,String value) throws Exception {
	
		RemoteCacheUtil.hset(MatchConsts.ATTR_MAP_Z_PREFIX + zId, key, value);
	}
	
	/**
	 * 设置租户有关系的Z侧单一属性对应的属性值
	 * @param tenantId 租户Uuid
	 * @param zId Z测对象Id
	 * @param key Z侧属性key
	 * @param value z侧属性值
	 */
	public static void setZObjRelAttr(String tenantId,long zId, String key, String value) throws Exception{
	
		RemoteCacheUtil.hset(relKey(tenantId, zId), key, value);
	}
	
	/**
	 * 根据BaseMatchKey填充BaseMatchObject 属性值
	 * @param zObj Z对象
	 */
	public static void fillZObjAttrs(BaseMatchObject zObj) throws Exception{
	
		zObj.setAttrs(getZObjAttrs(zObj.getTenantId(), zObj.getId()));
	}
	
	/**
	 * 获取指定的Z侧单一属性值
	 * @param zId Z测
	 * @param key ZOBJ属性key
	 * @return Z侧属性值
	 */
	public static String getZObjAttrWithOutRelAttr(long zId,String key)  throws Exception{
		
		return RemoteCacheUtil.hget(MatchConsts.ATTR_MAP_Z_PREFIX + zId, key);
	}
	
	/**
	 * 获取指定的Z侧单一属性值,会优先获取与租户相关的
	 * @param tenantId 租户Uuid
	 * @param zId Z测
	 * @param key Z侧属性key
	 * @return Z侧属性值
	 */
	public static String getZObjAttr(String tenantId,long zId,String key)  throws Exception{
		String value = RemoteCacheUtil.hget(relKey(tenantId, zId), key);
		return value != null ? value : getZObjAttrWithOutRelAttr(zId, key);
	}
	
	
	/**
	 * 根据Z侧节点属性Key获取属性值，若属性为租户有关系的属性则会返回对应租户的属性
	 * @param zObj 指定的Z测
	 * @param key ZObj属性值
	 * @return 属性值
	 */
	public static String getZObjAttr(BaseMatchObject zObj, String key) throws Exception{
		
		return getZObjAttr(zObj.getTenantId(), zObj.getId(), key);
	}
	
	
	/**
	 * 获取有关系的Z侧所有属性管理
	 * @param zid  z侧对象Id
	 * @return Z侧属性结合
	 */
	public static Map<String, String> getZObjAttrsWithOutRelAttr(long zid) throws Exception {
		return RemoteCacheUtil.hgetAll(MatchConsts.ATTR_MAP_Z_PREFIX + zid);
	}
	
	/**
	 * 获取Z侧所有属性集合
	 * @param tenantId 租户Uuid
	 * @param zid  z侧对象Id
	 * @return Z侧属性结合
	 */
	public static Map<String, String> getZObjAttrs(String tenantId,long zid) throws Exception {
		Map<String, String> attrs = getZObjAttrsWithOutRelAttr(zid);
		attrs.putAll(RemoteCacheUtil.hgetAll(relKey(tenantId, zid)));
		return attrs;
	 }
	
	/**
	 * 从匹配集合中删除用户
	 * @param tenantId 租户uuid
	 * @param zId Z侧Id
	 */
	public static void remTenantZObj(String tenantId,long zId) throws Exception{

		RemoteCacheUtil.srem(MatchConsts.TENANT_Z_SET_PREFIX + tenantId, String.valueOf(zId));
		RemoteCacheUtil.del(relKey(tenantId, zId));
	}
	
	/**
	 * 保存匹配结果集
	 * @param aObj A对象
	 * @param score 分值
	 * @param zObj Z对象
	 */
	public static void saveResult(BaseMatchObject aObj,long score,BaseMatchObject zObj){
		
		RemoteCacheUtil.zadd(MatchConsts.RESULT_ZSET_PREFIX + aObj.getId(), score, String.valueOf(zObj.getId()));
	}
	
	/**
	 * 批量保存匹配结果集
	 * @param aObj 待匹配的对象
	 * @param scoreList 分值集合
	 * @param zObjList 匹配到的对象集
	 */
	public static void saveBatchResult(BaseMatchObject aObj,LinkedList<Long> scoreList,LinkedList<BaseMatchObject> zObjList){
		
		for (int i = 0; i < zObjList.size(); i++) {
			saveResult(aObj, scoreList.get(i), zObjList.get(i));
		}
	}
	
	/**
	 * 获取A对象最佳 匹配结果集
	 * @param aId
	 * @return 获取最佳缓存中某些匹配数.
	 */
	public static Set<Tuple> getResults(long aId,int rowLimit){
		return RemoteCacheUtil.zrevrangeWithScores(MatchConsts.RESULT_ZSET_PREFIX + aId, 0, rowLimit - 1);
	}
	
	/**
	 * 获取A对象最佳 匹配结果集
	 * @param aObj
	 * @return
	 */
	public static Set<Tuple> getResults(BaseMatchObject aObj,int rowLimit){
		return getResults(aObj.getId(), rowLimit);
	}
	
	/**
	 * 租户与Z侧对象关系属性map的key
	 */
	private static String relKey(String tenantId, long zId) {
		return MatchConsts.ATTR_MAP_Z_TENANT_REL_PREFIX + tenantId + "_" + zId;
	}

}
