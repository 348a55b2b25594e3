/*
 * Runs UniformServlet, UniformServletOld and OUniformServlet in one group on port 18082, under
 * /tweb/u, /tweb/old and /tweb/o, with seeded apps, interfaces, locks and post-log rows. post
 * builds the signed JSON request every test uses, optionally encrypted. The assert helpers read
 * the JSON status, because these servlets answer with HTTP 200 even when they refuse a call.
 * commonRules applies the same sign, error, illegal-character, missing-bean and unknown-code cases
 * to each path, and the per-servlet tests add token and lock behaviour.
 */
package com.framework.core.inter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.framework.components.redis.RedisHelper;
import com.framework.components.redis.RemoteCacheUtil;
import com.framework.components.session.JdkSerializer;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.impl.SysLockReqCache;
import com.framework.core.identity.vo.BaseUser;
import com.framework.core.inter.WebTestServer;
import com.framework.core.inter.vo.InParamVO;
import com.framework.core.util.DateUtil;
import com.framework.core.util.SysPostLogUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;

import com.google.gson.Gson;

public class UniformServletTest {
	private static final WebTestServer web = new WebTestServer(18082);
	/**
	 * Secret of both seeded apps. TWEB_OFF shares it but has STATUS 0, so status is the only
	 * difference between them.
	 */
	private static final String SECRET = "tweb-secret";
	/**
	 * Token keys set by the tests, and keys of the form <userId>_<intfCode> that the locked calls
	 * leave behind.
	 */
	private static final String[] KEYS = { "APP_TOKEN_TWEB_T1", "APP_TOKEN_TWEB_T2", "SYS_TOKEN_918083", "SYS_TOKEN_918084", "918082_TWEB_XT", "918083_TWEB_X", "918085_TWEB_X" };

	@BeforeClass
	public static void start() throws Exception {
		cleanUp();
		// TWEB_X needs no token, TWEB_XT has CHK_TOKEN 1, and TWEB_NOBEAN names a bean the tests
		// expect to be absent. Both working interfaces get a lock time and idle time of 5.
		WebTestServer.sql("INSERT INTO CFG_HTTP (HTTP_GROUP, HTTP_CODE, BEAN_CLASS, HOST, PORT, CONTEXT_PATH, STATUS) VALUES "
				+ "('TWEB_G4', 'TWEB_U', 'com.framework.core.inter.impl.UniformServlet', '127.0.0.1', 18082, '/tweb/u', 1),"
				+ "('TWEB_G4', 'TWEB_OLD', 'com.framework.core.inter.impl.UniformServletOld', '127.0.0.1', 18082, '/tweb/old', 1),"
				+ "('TWEB_G4', 'TWEB_O', 'com.framework.core.inter.impl.OUniformServlet', '127.0.0.1', 18082, '/tweb/o', 1)",
				"INSERT INTO OPEN_APP_DEF (APP_ID, APP_NAME, APP_SECRET, STATUS) VALUES ('TWEB_APP', 'TWEB', '" + SECRET + "', 1), ('TWEB_OFF', 'TWEB', '" + SECRET + "', 0)",
				"INSERT INTO SYS_INTF (INTF_CODE, INTF_NAME, BEAN_NAME, METHOD_NAME, STATUS, CHK_TOKEN) VALUES "
						+ "('TWEB_X', '加法', 'demoBO', 'x', 1, 0), ('TWEB_XT', '加法(token)', 'demoBO', 'x', 1, 1), ('TWEB_NOBEAN', '无bean', 'twebNoBean', 'x', 1, 0)",
				"INSERT INTO SYS_LOCK_REQ (OBJ_TYPE, LOCK_OBJ, LOCK_TIME, MAX_IDLE_TIME, STATUS) VALUES ('INTF', 'TWEB_X', 5, 5, 1), ('INTF', 'TWEB_XT', 5, 5, 1)",
				"INSERT INTO SYS_POST_LOG (NAME, BEAN_NAME, METHOD_NAME, STATUS) VALUES ('TWEB演示', 'demoBO', 'x', 1), ('TWEB停用', 'demoBO', 'y', 0)");
		// Refreshed after the inserts and before start, so the servlets run against the new rows.
		for (String cache : new String[] { SysIntfCache.class.getName(), SysLockReqCache.class.getName(), SysPostLogCache.class.getName() }) {
			CacheFactory.refresh(cache);
		}
		web.start("TWEB_G4");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		web.stop();
		WebTestServer.sql("DELETE FROM CFG_HTTP WHERE HTTP_CODE LIKE 'TWEB_%'", "DELETE FROM CFG_HTTP_PARAM WHERE HTTP_CODE LIKE 'TWEB_%'",
				"DELETE FROM OPEN_APP_DEF WHERE APP_ID LIKE 'TWEB_%'", "DELETE FROM SYS_INTF WHERE INTF_CODE LIKE 'TWEB_%'",
				"DELETE FROM SYS_LOCK_REQ WHERE LOCK_OBJ LIKE 'TWEB_%'", "DELETE FROM SYS_POST_LOG WHERE NAME LIKE 'TWEB%'");
		redis().del(KEYS);
	}

	private static Jedis redis() {
		return RedisHelper.getInstance().getJedisWithOutShare();
	}

	/** 签名的调用，extra 为其它字段（键、值…）；返回 {HTTP状态码, 返回的JSON} */
	private String[] post(String path, String inCode, String content, String secret, boolean encrypt, String... extra) throws Exception {
		Map<String, String> in = new HashMap<String, String>();
		in.put("inCode", inCode);
		in.put("appId", "TWEB_APP");
		// rd comes from nanoTime, so two calls made in the same second still differ.
		String time = DateUtil.formatDate(new Date(), DateUtil.DATETIME12_FORMAT2), rd = String.valueOf(System.nanoTime());
		in.put("time", time);
		in.put("rd", rd);
		in.put("content", content);
		// sign = md5Hex(appId + time + rd + content + secret). Passing "wrong" as secret yields a
		// sign the server refuses.
		in.put("sign", DigestUtils.md5Hex("TWEB_APP" + time + rd + content + secret));
		// Extra pairs go in last and can override any field above.
		for (int i = 0; i + 1 < extra.length; i += 2) {
			in.put(extra[i], extra[i + 1]);
		}
		byte[] body = new Gson().toJson(in).getBytes("UTF-8");
		if (!encrypt) {
			return web.call("POST", path, body, "Content-Type", "application/json");
		}
		// The whole JSON body is encoded by jsonEncode and flagged with ENCRYPT_HEADER=1. The
		// reply comes back encoded and is decoded to plain JSON here.
		String[] out = web.call("POST", path, UniformServlet.jsonEncode(body), "Content-Type", "application/json", BaseHttpServlet.ENCRYPT_HEADER, "1");
		out[1] = new String(UniformServlet.jsonDecode(out[1].getBytes("UTF-8")), "UTF-8");
		return out;
	}

	private JSONObject reply(String[] out) {
		// The transport status must be 200, and the body doubles as the failure message.
		assertEquals(out[1], "200", out[0]);
		return JSONObject.fromObject(out[1]);
	}

	private void assertReply(int status, String errorCode, String[] out) {
		JSONObject json = reply(out);
		assertEquals(out[1], status, json.getInt("status"));
		// A null errorCode skips this check.
		if (errorCode != null) {
			assertEquals(errorCode, json.getString("errorCode"));
		}
	}

	private void assertSum(int sum, String[] out) {
		JSONObject json = reply(out);
		assertEquals(out[1], 200, json.getInt("status"));
		// message must equal the literal "SUCESS" exactly as sent.
		assertEquals("SUCESS", json.getString("message"));
		assertEquals(sum, json.getJSONObject("content").getInt("sum"));
	}

	/** 各servlet共有的：签名的调用、错误签名、业务异常、非法字符、加密头 */
	private void commonRules(String path, String errorCode) throws Exception {
		// In plain form 1+2 gives 3, and through the encrypted path 3+4 gives 7.
		assertSum(3, post(path, "TWEB_X", "{\"a\":1,\"b\":2}", SECRET, false));
		assertSum(7, post(path, "TWEB_X", "{\"a\":3,\"b\":4}", SECRET, true));
		assertReply(403, null, post(path, "TWEB_X", "{\"a\":1,\"b\":2}", "wrong", false));
		// Content with "error" must fail with 501 and the given errorCode: "E01" for two of the
		// servlets, empty for OUniformServlet.
		assertReply(501, errorCode, post(path, "TWEB_X", "{\"error\":\"E01\"}", SECRET, false));
		assertReply(403, null, post(path, "TWEB_X", "{\"a\":\"<script>\"}", SECRET, false));
		// TWEB_NOBEAN is configured but its bean is missing, giving 500. TWEB_NONE is not
		// configured at all, giving 404.
		assertReply(500, null, post(path, "TWEB_NOBEAN", "{}", SECRET, false));
		assertReply(404, null, post(path, "TWEB_NONE", "{}", SECRET, false));
	}

	@Test
	public void uniformServletChecksSignTokenAndLock() throws Exception {
		commonRules("/tweb/u", "E01");
		//inCode 为空时按 beanName + method 调用
		assertSum(5, post("/tweb/u", "", "{\"a\":2,\"b\":3}", SECRET, false, "beanName", "demoBO", "method", "x"));
		assertReply(403, null, post("/tweb/u", "TWEB_XT", "{}", SECRET, false, "tokenId", "TWEB_T1"));
		BaseUser user = new BaseUser();
		user.setUserId(918082L);
		redis().setex("APP_TOKEN_TWEB_T1", 60, new JdkSerializer().serialize(user));
		assertSum(3, post("/tweb/u", "TWEB_XT", "{\"a\":1,\"b\":2}", SECRET, false, "tokenId", "TWEB_T1"));
		// The call renews the token's expiry to over 259000 s, far above the 60 s set here.
		assertTrue(redis().ttl("APP_TOKEN_TWEB_T1") > 259000);
		//SYS_LOCK_REQ：同一用户5秒内的再次调用被拒绝
		assertReply(406, null, post("/tweb/u", "TWEB_XT", "{\"a\":1,\"b\":2}", SECRET, false, "tokenId", "TWEB_T1"));
	}

	@Test
	public void uniformServletOldChecksSignTokenAndLock() throws Exception {
		commonRules("/tweb/old", "E01");
		// No SYS_TOKEN_918083 exists yet, so the token is refused.
		assertReply(403, null, post("/tweb/old", "TWEB_XT", "{}", SECRET, false, "uId", "918083", "tokenId", "TWEB_T3"));
		//读取 SYS_TOKEN_ 出错时不放行
		redis().lpush("SYS_TOKEN_918084", "TWEB_T4");
		// lpush made SYS_TOKEN_918084 a list, so reading it as a string fails.
		assertReply(403, null, post("/tweb/old", "TWEB_XT", "{}", SECRET, false, "uId", "918084", "tokenId", "TWEB_T4"));
		//操作员取自 uId，锁生效
		assertSum(3, post("/tweb/old", "TWEB_X", "{\"a\":1,\"b\":2}", SECRET, false, "uId", "918083"));
		// A second identical call within the 5 s lock time is refused with 406.
		assertReply(406, null, post("/tweb/old", "TWEB_X", "{\"a\":1,\"b\":2}", SECRET, false, "uId", "918083"));
		redis().setex("SYS_TOKEN_918083", 60, "TWEB_T3");
		// Skipped rather than failed when RemoteCacheUtil.get cannot read the key just set.
		Assume.assumeTrue("RemoteCacheUtil.get 未实现", RemoteCacheUtil.get("SYS_TOKEN_918083") != null);
		redis().del("918083_TWEB_X");
		// With SYS_TOKEN_918083 now set to TWEB_T3, the token check passes.
		assertSum(3, post("/tweb/old", "TWEB_XT", "{\"a\":1,\"b\":2}", SECRET, false, "uId", "918083", "tokenId", "TWEB_T3"));
	}

	@Test
	public void oUniformServletPutsTokenPhoneIntoThis() throws Exception {
		commonRules("/tweb/o", "");
		assertReply(403, null, post("/tweb/o", "TWEB_XT", "{}", SECRET, false, "tokenId", "TWEB_T2"));
		// The token value here is a plain phone number, not a serialized user.
		redis().setex("APP_TOKEN_TWEB_T2", 60, "13800000000");
		Assume.assumeTrue("RemoteCacheUtil.get 未实现", RemoteCacheUtil.get("APP_TOKEN_TWEB_T2") != null);
		JSONObject json = reply(post("/tweb/o", "TWEB_XT", "{\"a\":1,\"b\":2}", SECRET, false, "tokenId", "TWEB_T2"));
		// The token's value comes back in the bean's content as "this".
		assertEquals("13800000000", json.getJSONObject("content").getString("this"));
	}

	@Test
	public void initParamsSetDevModeIllegalCharAndIgnoreSysOper() throws Exception {
		// The server is restarted so that it starts with the parameter rows added below.
		web.stop();
		try {
			WebTestServer.sql("INSERT INTO CFG_HTTP_PARAM (HTTP_CODE, PARAM_NAME, PARAM_VALUE) VALUES ('TWEB_U', 'isDev', 'true'), ('TWEB_U', 'illegalChar', 'tweb_bad'),"
					+ "('TWEB_OLD', 'isDev', 'true'), ('TWEB_OLD', 'ignoreSysOper', 'true'), ('TWEB_O', 'isDev', 'true')");
			web.start("TWEB_G4");
			for (String path : new String[] { "/tweb/u", "/tweb/old", "/tweb/o" }) {
				// In dev mode every servlet accepts a wrong secret.
				assertSum(3, post(path, "TWEB_X", "{\"a\":1,\"b\":2}", "wrong", false));
			}
			//UniformServlet 的开发模式只免签名；另两个也免TOKEN
			assertReply(403, null, post("/tweb/u", "TWEB_XT", "{}", "wrong", false, "tokenId", "TWEB_NONE"));
			// With a and b missing, the sum is 0.
			assertSum(0, post("/tweb/o", "TWEB_XT", "{}", "wrong", false, "tokenId", "TWEB_NONE"));
			//illegalChar 取代默认的非法字符
			assertSum(0, post("/tweb/u", "TWEB_X", "{\"a\":\"<script>\"}", SECRET, false));
			assertReply(403, null, post("/tweb/u", "TWEB_X", "{\"a\":\"tweb_bad\"}", SECRET, false));
			//ignoreSysOper：不以 uId 为操作员，锁不生效
			assertSum(0, post("/tweb/old", "TWEB_XT", "{}", "wrong", false, "uId", "918085"));
			// Two identical TWEB_X calls in a row both succeed, so no lock applies for uId 918085.
			assertSum(0, post("/tweb/old", "TWEB_X", "{}", "wrong", false, "uId", "918085"));
			assertSum(0, post("/tweb/old", "TWEB_X", "{}", "wrong", false, "uId", "918085"));
		} finally {
			// Restores the default configuration so that the other tests, which may run in any
			// order, see the original servlets.
			web.stop();
			WebTestServer.sql("DELETE FROM CFG_HTTP_PARAM WHERE HTTP_CODE LIKE 'TWEB_%'");
			web.start("TWEB_G4");
		}
	}

	@Test
	public void signIsMd5OfAppTimeRdContentAndActiveSecret() {
		InParamVO in = new InParamVO();
		in.setAppId("TWEB_APP");
		String time = DateUtil.formatDate(new Date(), DateUtil.DATETIME12_FORMAT2);
		in.setTime(time);
		in.setRd("2");
		in.setContent("{}");
		in.setSign(DigestUtils.md5Hex("TWEB_APP" + time + "2{}" + SECRET));
		// isSignRight is called directly, without HTTP.
		assertTrue(BaseHttpServlet.isSignRight(in));
		// One extra space in content changes the digest.
		in.setContent("{ }");
		assertFalse(BaseHttpServlet.isSignRight(in));
		in.setContent("{}");
		in.setAppId("TWEB_OFF");
		in.setSign(DigestUtils.md5Hex("TWEB_OFF" + time + "2{}" + SECRET));
		// The sign matches, but TWEB_OFF is inactive, so it is refused.
		assertFalse(BaseHttpServlet.isSignRight(in));
	}

	@Test
	public void postLogListsActiveMethodsOnly() {
		// Looks up by bean and method; the STATUS 0 row for y gives null.
		assertEquals("TWEB演示", SysPostLogUtil.getSysPostLogName("demoBO", "x"));
		assertNull(SysPostLogUtil.getSysPostLogName("demoBO", "y"));
	}
}
