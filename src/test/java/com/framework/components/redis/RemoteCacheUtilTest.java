package com.framework.components.redis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;

import redis.clients.jedis.BinaryClient;
import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisDataException;

public class RemoteCacheUtilTest {

	/**
	 * Prefix shared by every key in both tests; cleanUp deletes the same six names, so any new key
	 * must be added there too.
	 */
	private static final String K = "TREDIS_";

	/** 独立连接，看到的就是redis-cli看到的 */
	private final Jedis cli = new Jedis("127.0.0.1", 6379);

	@After
	public void cleanUp() {
		// Deletes all six keys even if a test stopped midway; Redis DEL simply skips keys that do
		// not exist.
		cli.del(K + "str", K + "hash", K + "list", K + "set1", K + "set2", K + "zset");
		cli.disconnect();
	}

	@Test
	public void commandsReachRedis() {
		// Stored as the string "10"; INCRBY 5 parses it and returns 15, and the raw GET then sees
		// "15".
		assertEquals("OK", RemoteCacheUtil.set(K + "str", "10"));
		assertEquals(Long.valueOf(15), RemoteCacheUtil.incrBy(K + "str", 5));
		assertEquals("15", cli.get(K + "str"));
		// EXPIRE returns 1 only when the key exists and the timeout was set, so TTL must then be
		// positive.
		assertEquals(Long.valueOf(1), RemoteCacheUtil.expire(K + "str", 100));
		assertTrue(cli.ttl(K + "str") > 0);

		RemoteCacheUtil.hset(K + "hash", "a", "1");
		// Adds 2 to the stored "1", giving "3" for both the raw HGET and the hgetAll map.
		RemoteCacheUtil.hincrBy(K + "hash", "a", 2);
		assertEquals("3", cli.hget(K + "hash", "a"));
		assertEquals(Collections.singletonMap("a", "3"), RemoteCacheUtil.hgetAll(K + "hash"));

		RemoteCacheUtil.rpush(K + "list", "b", "d");
		// After rpush the list is [b, d]; inserting c before d gives [b, c, d], and the lpush
		// below prepends a to make [a, b, c, d].
		RemoteCacheUtil.linsert(K + "list", BinaryClient.LIST_POSITION.BEFORE, "d", "c");
		RemoteCacheUtil.lpush(K + "list", "a");
		assertEquals(Arrays.asList("a", "b", "c", "d"), cli.lrange(K + "list", 0, -1));
		// Removes and returns the head element a.
		assertEquals("a", RemoteCacheUtil.lpop(K + "list"));

		RemoteCacheUtil.sadd(K + "set1", "x", "y");
		// set2 is written through the raw client, so sinter must read both sets from the same
		// server; y is their only shared member.
		cli.sadd(K + "set2", "y");
		assertEquals(Collections.singleton("y"), RemoteCacheUtil.sinter(K + "set1", K + "set2"));
		assertTrue(RemoteCacheUtil.sismember(K + "set1", "x"));

		RemoteCacheUtil.zadd(K + "zset", 2, "two");
		// Scores are added out of order: one has score 1 and two has 2, so one ranks 0 in
		// ascending order.
		RemoteCacheUtil.zadd(K + "zset", 1, "one");
		assertEquals(Long.valueOf(0), RemoteCacheUtil.zrank(K + "zset", "one"));
		assertEquals(Double.valueOf(2), RemoteCacheUtil.zscore(K + "zset", "two"));
		// The range 1.5 to 3 excludes score 1 and leaves only two.
		assertEquals(Collections.singleton("two"), cli.zrangeByScore(K + "zset", 1.5, 3));

		// del returns the number of keys removed, here 1; afterwards both the raw client and the
		// wrapper report the key gone.
		assertEquals(Long.valueOf(1), RemoteCacheUtil.del(K + "str"));
		assertFalse(cli.exists(K + "str"));
		assertFalse(RemoteCacheUtil.exists(K + "str"));
	}

	@Test
	public void commandErrorIsThrownAndPoolStaysUsable() {
		// A plain string value makes HGET fail with WRONGTYPE, which gives a predictable command
		// error.
		cli.set(K + "str", "text");
		// 超过连接池上限次数的错误命令：若连接未归还，池会耗尽而阻塞/失败
		for (int i = 0; i < 101; i++) {
			try {
				// Each call must throw JedisDataException; reaching fail means the error did not
				// surface.
				RemoteCacheUtil.hget(K + "str", "f");
				fail("WRONGTYPE expected");
			} catch (JedisDataException e) {
				// The assertion requires handleJedisException to return false for this data error.
				assertFalse(RedisHelper.getInstance().handleJedisException(e));
			}
		}
		// After the loop, a normal read through the wrapper still returns the value that the raw
		// client set.
		assertEquals("text", RemoteCacheUtil.get(K + "str"));
	}
}
