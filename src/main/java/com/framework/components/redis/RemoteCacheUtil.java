/*
 * Static facade over Redis commands: each method takes a connection from one shared RedisHelper,
 * runs a single command and returns the Jedis result unchanged. Every method uses the same
 * pattern. The connection variable starts null and broken starts false. A JedisException is passed
 * to handleJedisException, its result becomes the broken flag, and the exception is rethrown. The
 * finally block hands the connection and flag to closeResource, even when acquiring the connection
 * failed. del and sinter take a Jedis from getJedisWithOutShare; all other methods use getJedis
 * typed as JedisCommands.
 */
package com.framework.components.redis;

import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisCommands;
import redis.clients.jedis.SortingParams;
import redis.clients.jedis.Tuple;
import redis.clients.jedis.exceptions.JedisException;

/**
 * @ClassName: RemoteCacheUtil
 * @Description: Redis缓存工具类
 */
public class RemoteCacheUtil {

	/**
	 * Set once when the class loads; every static method below goes through this single
	 * RedisHelper instance.
	 */
	private static RedisHelper pool = RedisHelper.getInstance();;
	
	/**
	 * All members are static, so an instance holds no state of its own.
	 */
	public RemoteCacheUtil(){
	}
	
	/**
	 * @MethodName: del
	 * @Description: 删除缓存
	 */
	public static Long del(final String key){
		
		// Declared before the try so the finally block can see it; it is still null there if
		// getJedisWithOutShare throws.
		Jedis jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedisWithOutShare();
			// Returns how many keys were removed: 1 if the key existed, 0 if it did not.
			return jedis.del(key);
		} catch (JedisException e) {
			// The flag returned here is exactly what closeResource receives in the finally block.
			broken = pool.handleJedisException(e);
			// Rethrown so the caller sees the failure; no method in this class returns a fallback
			// value on error.
			throw e;
		}
	    finally{
        	// Runs on success, on JedisException and on any other exception; for any other
        	// exception broken is still false when closeResource is called.
        	pool.closeResource(jedis, broken);
        }
	}
	
	
	/**
	 * @MethodName: sinter
	 */
	public static Set<String> sinter(final String... key) {
		// Returns the members common to every given set; if any key is missing, the result is
		// empty. Example: {a,b,c} and {b,c,d} give {b,c}.
		Jedis jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedisWithOutShare();
			// Called on the concrete Jedis type from getJedisWithOutShare, like del, rather than
			// on JedisCommands.
			return jedis.sinter(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	
	/**
	 * @MethodName: append
	 * @Description: 追加
	 */
	public static Long append(final String key, final String value){
		
		// Returns the new string length; a missing key counts as empty, so appending "ab" gives 2
		// and then "cd" gives 4.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.append(key, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: decr
	 * @Description: 数字缓存减1
	 */
	public static Long decr(final String key){
		
		// A missing key counts as 0, so the first call returns -1. A value that is not an integer
		// makes Redis reply with an error, which Jedis raises as a JedisException subtype.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.decr(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: decrBy
	 * @Description: 数字缓存减N
	 */
	public static Long decrBy(final String key, final long value){
		
		// Subtracts value from the stored integer: "12" with value 5 becomes 7. A negative value
		// increases it.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.decrBy(key, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: exists
	 * @Description: 是否存在
	 */
	public static Boolean exists(final String key){
		
		// True if the key exists, whatever its type.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.exists(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: expire
	 * @Description: 设置失效的缓存
	 */
	public static Long expire(final String key, final int seconds){
		
		// The timeout is relative, in seconds. Returns 1 if it was set and 0 if the key does not
		// exist.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.expire(key, seconds);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: expireAt
	 * @Description: 设置过期时间点(Unix时间戳,秒)
	 */
	public static Long expireAt(final String key, final long unixTime){
		
		// unixTime is absolute seconds, not milliseconds. A time already in the past makes Redis
		// delete the key.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.expireAt(key, unixTime);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: get
	 * @Description: 获取缓存
	 */
	public static String get(final String key){
		
		// Returns null for a missing key. A key holding a non-string type makes Redis reply with
		// an error.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.get(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: getSet
	 * @Description: 获取并设置缓存
	 */
	public static String getSet(final String key, final String newValue){
		
		// Stores newValue and returns the old value as one atomic command. Example: old "3" and
		// newValue "0" returns "3"; a missing key returns null.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.getSet(key, newValue);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: getbit
	 * @Description: 获取二进制位上的布尔值
	 */
	public static Boolean getbit(final String key, final long offset){
		
		// Offset 0 is the most significant bit of the first byte. Offsets past the end of the
		// string read as false.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.getbit(key, offset);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: getrange
	 * @Description: 获取子字符串
	 */
	public static String getrange(final String key, final long start, final long end){
		
		// Both ends are inclusive, and negative indexes count from the end: for "Hello", 1..3
		// gives "ell" and 0..-1 gives the whole string.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.getrange(key, start, end);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: hdel
	 * @Description: 删除Hash键
	 */
	public static Long hdel(final String key, final String... field){
		
		// Counts only the fields actually removed; fields that were absent add nothing to the
		// result.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.hdel(key, field);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: hexists
	 * @Description: 判断Hash字段是否存在
	 */
	public static Boolean hexists(final String key, final String field){
		
		
		// False when either the key or the field is absent.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.hexists(key, field);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
		
	}
	
	/**
	 * @MethodName: hget
	 * @Description: 获取哈希中的数据
	 */
	public static String hget(final String key, final String field){
		
		
		// Returns null when either the key or the field is absent.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.hget(key, field);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: hgetAll
	 * @Description: 获取所有的哈希数据
	 */
	public static Map<String, String> hgetAll(final String key){
		
		// A missing key yields an empty map, not null.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.hgetAll(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: hincrBy
	 * @Description: 哈希自增
	 */
	public static Long hincrBy(final String key, final String field, final long increment){
		
		// A missing field starts at 0, so an increment of 3 returns 3. The increment may be
		// negative.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.hincrBy(key, field, increment);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: hkeys
	 * @Description: 获取所有的哈希键
	 */
	public static Set<String> hkeys(final String key){
		
		// A missing key gives an empty set.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.hkeys(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: hlen
	 * @Description: 获取哈希键数
	 */
	public static Long hlen(final String key){
		
		// Returns 0 for a missing key.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.hlen(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: hmget
	 * @Description: 获取指定键值数据
	 */
	public static List<String> hmget(final String key, final String... field){
		
		// The result has the same length and order as the fields, with null where a field is
		// absent: fields (a,x,b) with only a and b present give [va, null, vb].
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.hmget(key, field);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: hmset
	 * @Description: 批量添加键值对数据
	 */
	public static String hmset(final String key, final Map<String, String> map){
		
		// Existing fields named in the map are overwritten. The return value is the Redis status
		// reply, normally "OK".
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.hmset(key, map);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: hset
	 * @Description: 添加键值对数据
	 */
	public static Long hset(final String key, final String field, final String value){
		
		// Returns 1 if the field was created and 0 if an existing value was overwritten.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.hset(key, field, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: hsetnx
	 * @Description: 安全地添加键值对数据
	 */
	public static Long hsetnx(final String key, final String field, final String value){
		
		// Writes only when the field is absent: returns 1 when it wrote and 0 when it left an
		// existing value alone.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.hsetnx(key, field, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: hvals
	 * @Description: 获取所有的Hash值数据
	 */
	public static List<String> hvals(final String key){
		
		
		// Values come back as a list, so duplicate values across fields are all kept.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.hvals(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: incr
	 * @Description: 数字自增
	 */
	public static Long incr(final String key){
		
		// Atomic increment of a 64-bit signed integer; a missing key yields 1, and going past
		// Long.MAX_VALUE is refused by Redis with an error.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.incr(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: incrBy
	 * @Description: 数字增加N
	 */
	public static Long incrBy(final String key, final long increment){
		
		// Same rules as incr with any step: stored "7" with increment 5 returns 12.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.incrBy(key, increment);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: lindex
	 * @Description: 获取队列中的值,同redis LINDEX
	 */
	public static String lindex(final String key, final long index){
		
		// Index 0 is the head and -1 the tail; an index out of range returns null.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.lindex(key, index);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: linsert
	 * @Description: 在队列指定元素前后插入值,同redis LINSERT
	 */
	public static Long linsert(final String key, final BinaryClient.LIST_POSITION position, final String pivot, final String value){
		
		// position is BEFORE or AFTER the first element equal to pivot. Returns the new length, -1
		// when pivot is not found and 0 when the key is missing.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.linsert(key, position, pivot, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: llen
	 * @Description: 获取队列的长度,同redis LLEN
	 */
	public static Long llen(final String key){
		
		// Returns 0 for a missing key.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.llen(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }

	}
	
	/**
	 * @MethodName: lpop
	 * @Description: 获取并删除队列首位的元素,同redis LPOP
	 */
	public static String lpop(final String key){
		
		// Returns null when the list is empty or missing.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.lpop(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: lpush
	 * @Description: 在队首添加元素,同redis LPUSH
	 */
	public static Long lpush(final String key, final String... value){
		
		// Values are pushed to the head one at a time, so lpush(k,"a","b","c") leaves the list as
		// c,b,a. Returns the new length.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.lpush(key, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: lpushx
	 * @Description: 队列存在时在队首添加元素,同redis LPUSHX
	 */
	public static Long lpushx(final String key, final String value){
		
		// Pushes only if the list already exists; otherwise nothing is created and 0 is returned.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.lpushx(key, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: lrange
	 * @Description: 读取队列,同redis LRANGE
	 */
	public static List<String> lrange(final String key, final long start, final long end){
		
		// Both ends are inclusive; 0 to -1 returns the whole list, and a start past the end gives
		// an empty list.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.lrange(key, start, end);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: lrem
	 * @Description: 删除队列中的值,同redis LREM
	 */
	public static Long lrem(final String key, final long count, final String value){
		
		// count > 0 removes matches from the head, count < 0 from the tail, and 0 removes all.
		// Example: a,x,a,a with count 2 and value "a" leaves x,a and returns 2.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.lrem(key, count, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: lset
	 * @Description: 为队列赋值,同redis LSET
	 */
	public static String lset(final String key, final long index, final String value){
		
		// An index outside the list makes Redis reply with an error, which takes the
		// JedisException path.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.lset(key, index, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: ltrim
	 * @Description: 删除区间以外的数据,同redis LTRIM
	 */
	public static String ltrim(final String key, final long start, final long stop){
		
		// Keeps only start..stop inclusive: 0 and 99 keep the first 100 elements and drop the
		// rest.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.ltrim(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: rpop
	 * @Description: 获取并删除最后一个队列元素,同redis RPOP
	 */
	public static String rpop(final String key){
		
		// Returns null when the list is empty or missing.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.rpop(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: rpush
	 * @Description: 在队尾添加元素,同redis RPUSH
	 */
	public static Long rpush(final String key, final String... value){
		
		// Values are appended in argument order, so rpush(k,"a","b","c") leaves the tail as a,b,c.
		// Returns the new length.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.rpush(key, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: rpushx
	 * @Description: 在队尾添加数据
	 */
	public static Long rpushx(final String key, final String value){
		
		// Appends only if the list already exists; otherwise it returns 0 and creates nothing.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.rpushx(key, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: sadd
	 * @Description: 集合添加数据
	 */
	public static Long sadd(final String key, final String... member){
		
		// Returns the number of members newly added; members already present or repeated are not
		// counted, so sadd(k,"a","a","b") on an empty set returns 2.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.sadd(key, member);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: scard
	 * @Description: 获取集合数据总量
	 */
	public static Long scard(final String key){
		
		// Returns 0 for a missing key.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.scard(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: set
	 * @Description: 设置缓存
	 */
	public static String set(final String key, final String value){
		
		// Overwrites a value of any type and removes any expiry the key had. Returns the status
		// reply, normally "OK".
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.set(key, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: setbit
	 * @Description: 设置二进制位上的布尔值
	 */
	public static Boolean setbit(final String key, final long offset, final boolean value){
		
		// Returns the previous bit. Setting a bit past the end grows the string, padding it with
		// zero bits.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.setbit(key, offset, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: setex
	 * @Description: 设置含有失效时间的缓存
	 */
	public static String setex(final String key, final int seconds, final String value){
		
		// Value and timeout are written in one command, so the key never exists without its
		// expiry; seconds must be positive or Redis replies with an error.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.setex(key, seconds, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: setnx
	 * @Description: 安全地设置缓存
	 */
	public static Long setnx(final String key, final String value){
		
		// Writes only if the key is absent: 1 means written and 0 means an existing value was
		// kept. No expiry is set.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.setnx(key, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: setrange
	 * @Description: 从偏移量开始覆盖字符串
	 */
	public static Long setrange(final String key, final long offset, final String value){
		
		// Returns the new length. An offset past the end pads with zero bytes: "ab" with offset 4
		// and "c" gives length 5.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.setrange(key, offset, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: sismember
	 * @Description: 基合中是否有元素
	 */
	public static Boolean sismember(final String key, final String value){
		
		// False for a missing key as well as for a missing member.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.sismember(key, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: smembers
	 * @Description: 获取集合所有的数据
	 */
	public static Set<String> smembers(final String key){
		
		// A missing key gives an empty set.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.smembers(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: sort
	 * @Description: 排序集合
	 */
	public static List<String> sort(final String key){
		
		// Sorts list, set or sorted-set elements numerically ascending; elements that are not
		// numbers make Redis reply with an error.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.sort(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: sort
	 * @Description: 排序集合
	 */
	public static List<String> sort(final String key, final SortingParams param){
		
		// SortingParams carries options such as descending order, alphabetic comparison or a
		// limit.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.sort(key, param);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: spop
	 * @Description: 随机删除并返回集合中的一个元素
	 */
	public static String spop(final String key){
		
		// Removes and returns one random member; returns null for an empty or missing set.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.spop(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: srandmember
	 * @Description: 随机获取集合中的Value
	 */
	public static String srandmember(final String key){
		
		// Returns one random member without removing it; null for an empty or missing set.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.srandmember(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: srem
	 * @Description: 删除集合中的元素
	 */
	public static Long srem(final String key, final String... value){
		
		// Counts only the members actually removed; absent members add nothing.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.srem(key, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: substr
	 * @Description: 截取子字符串
	 */
	public static String substr(final String key, final int start, final int end){
		
		// Same inclusive, negative-from-end indexing as getrange, but with int bounds.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.substr(key, start, end);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: ttl
	 * @Description: 获取key剩余过期时间  秒
	 */
	public static Long ttl(final String key){
		
		// Remaining lifetime in seconds. Current Redis servers return -1 for a key with no expiry
		// and -2 for a missing key.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.ttl(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: type
	 * @Description: 判断键值数据类型
	 */
	public static String type(final String key){
		
		// Returns "string", "list", "set", "zset" or "hash", or "none" when the key is missing.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.type(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zadd
	 * @Description: 添加Sort Set
	 */
	public static Long zadd(final String key, final Map<Double, String> value){
		
		// The map is keyed by score, so one call cannot add two members with the same score.
		// Returns the number of members newly added.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zadd(key, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zadd
	 * @Description: 添加Sort Set
	 */
	public static Long zadd(final String key, final double score, final String value) {
				
		// Returns 1 for a new member and 0 when only an existing member's score was updated.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zadd(key, score, value);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zcard
	 * @Description: 获取Sort Set大小
	 */
	public static Long zcard(final String key){
		
		// Returns 0 for a missing key.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zcard(key);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zcount
	 * @Description: 统计一个区间范围内元素的个数
	 */
	public static Long zcount(final String key, final double min, final double max){
		
		// Both bounds are inclusive: scores 1, 3 and 5 with min 1 and max 3 count as 2.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zcount(key, min, max);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zcount
	 * @Description: 统计一个区间范围内元素的个数
	 */
	public static Long zcount(final String key, final String min, final String max){
		
		// String bounds allow "-inf", "+inf" and a "(" prefix for an exclusive bound: "(1" to "5"
		// counts scores above 1 up to and including 5.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zcount(key, min, max);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zincrby
	 * @Description: 自增一个元素的Score值
	 */
	public static Double zincrby(final String key, final double increment, final String member){
		
		// A missing member starts at 0. Returns the new score, so increment 2.5 on a score of 1
		// returns 3.5.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zincrby(key, increment, member);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrange
	 * @Description: 获取一段范围内的Sort Set
	 */
	public static Set<String> zrange(final String key, final long start, final long stop){
		
		// Ranks in ascending score order, inclusive: 0 to -1 returns every member and 0 to 9 the
		// ten lowest.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zrange(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrangeByScore
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<String> zrangeByScore(final String key, final double start, final double stop){
		// Inclusive score bounds, lowest score first.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zrangeByScore(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
		
	}
	
	/**
	 * @MethodName: zrangeByScore
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<String> zrangeByScore(final String key, final String start, final String stop){
		// String bounds accept "-inf", "+inf" and "(" for an exclusive end.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zrangeByScore(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
		
	}
	
	/**
	 * @MethodName: zrangeByScore
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<String> zrangeByScore(final String key, final double min, final double max, final int offset, final int count){
		
		// Skips the first offset matches, then returns at most count: offset 10 and count 5 give
		// the 11th to 15th matches.
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrangeByScore(key, min, max, offset, count);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
		
	}
	
	/**
	 * @MethodName: zrangeByScore
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<String> zrangeByScore(final String key, final String min, final String max, final int offset, final int count){
		
		// String bounds as in the two-bound form, with the same offset and count paging.
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrangeByScore(key, min, max, offset, count);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
		
	}
	
	/**
	 * @MethodName: zrangeByScoreWithScores
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<Tuple> zrangeByScoreWithScores(final String key, final double start, final double stop){
		
		// Each Tuple pairs a member with its score, so callers get both in one round trip.
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrangeByScoreWithScores(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrangeByScoreWithScores
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<Tuple> zrangeByScoreWithScores(final String key, final String start, final String stop){
		
		// String bounds with scores returned, accepting "-inf", "+inf" and "(".
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrangeByScoreWithScores(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrangeByScoreWithScores
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<Tuple> zrangeByScoreWithScores(final String key, final double min, final double max, final int offset, final int count){
		
		// Paged form: offset matches are skipped and at most count Tuples are returned.
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrangeByScoreWithScores(key, min, max, offset, count);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrangeByScoreWithScores
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<Tuple> zrangeByScoreWithScores(final String key, final String min, final String max, final int offset, final int count){
		
		// Paged form with string bounds.
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrangeByScoreWithScores(key, min, max, offset, count);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrangeWithScores
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<Tuple> zrangeWithScores(final String key, final long start, final long stop){
		
		// Rank-based like zrange, with each member paired with its score.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zrangeWithScores(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrank
	 * @Description: 获取成员的排名(正序)
	 */
	public static Long zrank(final String key, final String member){
		
		// Zero-based rank by ascending score, so the lowest score is 0; null if the member is
		// absent.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zrank(key, member);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrem
	 * @Description: 删除Zset中的成员信息
	 */
	public static Long zrem(final String key, final String... member){
		
		// Counts only the members actually removed.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zrem(key, member);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zremrangeByRank
	 * @Description: 清除下标范围内的元素
	 */
	public static Long zremrangeByRank(final String key, final long start, final long stop){
		
		// Inclusive rank range in ascending order: 0 to -11 removes everything except the ten
		// highest-scored members.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zremrangeByRank(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zremrangeByScore
	 * @Description: 清除scores范围内的元素
	 */
	public static Long zremrangeByScore(final String key, final double start, final double stop){
		
		// Removes members with scores in the inclusive range and returns how many were removed.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zremrangeByScore(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zremrangeByScore
	 * @Description: 清除scores范围内的元素
	 */
	public static Long zremrangeByScore(final String key, final String start, final String stop){
		
		// String bounds accept "-inf", "+inf" and "(" for an exclusive end.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zremrangeByScore(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrevrange
	 * @Description: 获取下标为start到stop的成员信息(倒序)
	 */
	public static Set<String> zrevrange(final String key, final long start, final long stop){
		
		// Rank 0 is the highest score, so 0 to 9 returns the top ten.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zrevrange(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrevrangeByScore
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<String> zrevrangeByScore(final String key, final double start, final double stop) {
		// Jedis takes the upper bound first here, so start must be the higher score: 100 then 0
		// returns members scoring 100 down to 0.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zrevrangeByScore(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrevrangeByScore
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<String> zrevrangeByScore(final String key, final String start, final String stop) {
		// Upper bound first, as strings: "+inf" then "(50" returns members scoring above 50,
		// highest first.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zrevrangeByScore(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrevrangeByScore
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<String> zrevrangeByScore(final String key, final double min, final double max, final int offset, final int count) {
		
		// Jedis reads the first bound as the maximum and the second as the minimum, so the value
		// passed as min must be the higher score; offset and count then page the results.
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrevrangeByScore(key, min, max, offset, count);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrevrangeByScore
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<String> zrevrangeByScore(final String key, final String min, final String max, final int offset, final int count) {
		
		// String bounds, upper bound first, with offset and count paging.
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrevrangeByScore(key, min, max, offset, count);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrevrangeByScoreWithScores
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(final String key, final double start, final double stop) {
		
		// Upper bound first, and each member is returned with its score.
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrevrangeByScoreWithScores(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrevrangeByScoreWithScores
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(final String key, final String start, final String stop) {
		
		// String bounds, upper bound first, with scores.
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrevrangeByScoreWithScores(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrevrangeByScoreWithScores
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(final String key, final double min, final double max, final int offset, final int count) {
		
		// First bound is the maximum; offset and count page the scored results.
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrevrangeByScoreWithScores(key, min, max, offset, count);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrevrangeByScoreWithScores
	 * @Description: 获取指定范围内的Sort Set
	 */
	public static Set<Tuple> zrevrangeByScoreWithScores(final String key, final String min, final String max, final int offset, final int count) {
		
		// String bounds, maximum first, with paging and scores.
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrevrangeByScoreWithScores(key, min, max, offset, count);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrevrangeWithScores
	 * @Description: 获取下标为start到stop的成员信息(倒序)
	 */
	public static Set<Tuple> zrevrangeWithScores(final String key, final long start, final long stop){
		
		// Rank 0 is the highest score, and each member is returned with its score.
		JedisCommands jedis = null;
	    boolean broken = false;
		
	    try {
			jedis = pool.getJedis();
			return jedis.zrevrangeWithScores(key, start, stop);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zrevrank
	 * @Description: 获取成员的排名(倒序)
	 */
	public static Long zrevrank(final String key, final String member){
		
		// Zero-based rank by descending score, so the highest score is 0; null if the member is
		// absent.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zrevrank(key, member);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
	
	/**
	 * @MethodName: zscore
	 * @Description: 获取Sort Set中的成员的Score值
	 */
	public static Double zscore(final String key, final String member){

		// Returns null when the key or the member is absent.
		JedisCommands jedis = null;
	    boolean broken = false;
		
		try {
			jedis = pool.getJedis();
			return jedis.zscore(key, member);
		} catch (JedisException e) {
			broken = pool.handleJedisException(e);
			throw e;
		}
	    finally{
        	pool.closeResource(jedis, broken);
        }
	}
}
