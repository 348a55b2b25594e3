/*
 * Shared string keys: Redis key prefixes for the A queue, the tenant Z sets, the attribute maps
 * and the result sets, plus nested holders for the Z score attribute, the task parameter keys and
 * the context keys. The context and task keys must be the same ones that MatchMutilThread stores
 * and the chain commands read. Changing one value means changing every writer and reader of that
 * key.
 */
package com.framework.components.match.common;

/**
 * 常量数据类型
 *
 */
public class MatchConsts {
	/**
	 * 带匹配的列表对应的redis 队列key
	 */
	public static final String QUEUE_A = "A_QUEUE";
	
	/**
	 * 匹配的租户对应租键为前缀后接租户uuid
	 */
	public static final String TENANT_Z_SET_PREFIX = "Z_SET_";
	
	/**
	 * Redis中A侧数据属性map的key为前缀接A侧Id
	 */
	public static final String ATTR_MAP_A_PREFIX = "A_ATTR_";
	
	/**
	 * Reids中Z侧租户相关的对应关系属性map的key为前缀接租户uuid,然后接关键id
	 */
	public static final String ATTR_MAP_Z_TENANT_REL_PREFIX = "Z_REL_ATTR_";
	
	/**
	 * Reids中Z侧数据属性map的key为前缀接租户uuid,然后接Zid(关键Id)
	 */
	public static final String ATTR_MAP_Z_PREFIX = "Z_ATTR_";
	
	/**
	 * 匹配结果集前缀
	 */
	public static final String RESULT_ZSET_PREFIX = "RS_";

	/**
	 * Zset对应ObjId
	 */
	public final class ZObjAttrKey{
		/**
		 * MatchCommand writes the running score under this key as a decimal string;
		 * MatchResultRuleCommand parses it to sort and save.
		 */
		public static final String score = "_score";
	}
	
	/**
	 * task 对象key常量
	 */
	public final class TaskParamKey{
		/**
		 * 组标识key
		 */
		public static final String groupKey = "chainGroup";
		
		/**
		 * 结果监听器key
		 */
		public static final String listenerKey = "resultListener";
		
		/**
		 * 单个数据A侧本次匹配的Z侧数据结果集个数限制
		 */
		public static final String Limit = "resultLimit";

		/**
		 * 开启线程的个数
		 */
		public static final String threadNum = "threadNum";		
	}
	
	/**
	 * 上下文对象key常量
	 */
	public final class CtxParamKey{
		
		/**
		 * A对象key
		 */
		public static final String objAKey = "aObj";
		
		/**
		 * 对应object key
		 */
		public static final String taskParamKey = "taskParam";
		
		/**
		 * 某一批Z侧数据List对量key
		 */
		public static final String matchObjZList = "matchObjZList";
		
		/**
		 * 标识此匹配条件是否为必选条件
		 */
		public static final String isNecesary = "isNecesary";
		
	}
}
