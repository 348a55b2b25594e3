/*
 * Starts one ActionServlet group on port 18201 behind FrameworkFilter and seeds an admin operator,
 * two entities and a menu. It then calls the login, operator, message and general-code actions
 * over HTTP. Every row uses a TACT_ prefix or the 18200x ids, so cleanUp can remove leftovers both
 * before and after the run. Each login records its token in tokens, which cleanUp uses to delete
 * the matching APP_TOKEN_ and SYS_TOKEN_ Redis keys. A test that logs out removes its own token
 * first.
 */
package com.framework.core.inter.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.components.mini.DigestUtil;
import com.framework.components.redis.RemoteCacheUtil;
import com.framework.components.session.JdkSerializer;
import com.framework.core.SysContexts;
import com.framework.core.identity.impl.PrivilegeHelper;
import com.framework.core.identity.vo.BaseUser;
import com.framework.core.inter.WebTestServer;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 按CFG_HTTP配置启动ActionServlet（*.ajax,*.do）与FrameworkFilter，经Jetty调用登录、操作员、编码与消息动作
 */
public class ActionServletTest {
	private static final WebTestServer web = new WebTestServer(18201);
	/**
	 * Shared by all tests; filled by login and read by cleanUp.
	 */
	private static final List<String> tokens = new ArrayList<String>();

	@BeforeClass
	public static void start() throws Exception {
		// Clears rows left by an interrupted earlier run. stop does nothing here because no server
		// has been found yet.
		cleanUp();
		WebTestServer.sql("INSERT INTO CFG_HTTP (HTTP_GROUP, HTTP_CODE, BEAN_CLASS, HOST, PORT, CONTEXT_PATH, STATUS) VALUES "
				+ "('TACT_G', 'TACT_S', 'com.framework.core.inter.impl.ActionServlet', '127.0.0.1', 18201, '*.ajax,*.do', 1)",
				"INSERT INTO CFG_HTTP_PARAM (HTTP_CODE, PARAM_NAME, PARAM_VALUE) VALUES ('TACT_S', 'server.context.session', '1'),"
						+ "('TACT_S', 'noFilterCMD', 'doLogin'), ('TACT_S', 'redirectUrl', '/login.html')",
				"INSERT INTO CFG_HTTP_FILTER (HTTP_CODE, BEAN_CLASS, PATH_SPEC) VALUES ('TACT_S', 'com.framework.core.interceptor.FrameworkFilter', '*.ajax,*.do')",
				"INSERT INTO SYS_OPERATOR (LOGIN_NAME, PASSWORD, PHONE_ID, STATUS) VALUES ('TACT_admin', '" + DigestUtil.digest8_string("pw") + "', 'TACT_0', 1)",
				"INSERT INTO SYS_ENTITY (ENTITY_ID, ENTITY_NAME) VALUES (182001, 'TACT_E1'), (182002, 'TACT_E2')",
				"INSERT INTO SYS_MENU (MENU_ID, MENU_NAME, URL, ENTITY_ID) VALUES (182001, 'TACT_M1', '/x.do', 182001)");
		web.start("TACT_G");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		web.stop();
		// Subquery that resolves operator ids by login name. TBL_PUBLISH is deleted before
		// SYS_OPERATOR because this subquery needs those operators to still exist.
		String users = "(SELECT USER_ID FROM SYS_OPERATOR WHERE LOGIN_NAME LIKE 'TACT_%')";
		WebTestServer.sql("DELETE FROM CFG_HTTP WHERE HTTP_CODE LIKE 'TACT_%'", "DELETE FROM CFG_HTTP_PARAM WHERE HTTP_CODE LIKE 'TACT_%'",
				"DELETE FROM CFG_HTTP_FILTER WHERE HTTP_CODE LIKE 'TACT_%'", "DELETE FROM SYS_GRANT WHERE ENTITY_ID BETWEEN 182001 AND 182002",
				"DELETE FROM SYS_OPER_ROLE_REL WHERE ROLE_ID = 182009", "DELETE FROM TBL_PUBLISH WHERE OP_ID IN " + users,
				"DELETE FROM SYS_OPERATOR WHERE LOGIN_NAME LIKE 'TACT_%'", "DELETE FROM SYS_ENTITY WHERE ENTITY_ID BETWEEN 182001 AND 182002",
				"DELETE FROM SYS_MENU WHERE MENU_ID = 182001", "DELETE FROM SYS_GENERAL_CODE WHERE CODE_ID LIKE 'TACT_%'");
		// Each APP_TOKEN_ value is deserialized to get the user id, which names the matching
		// SYS_TOKEN_ key.
		for (String token : tokens) {
			BaseUser user = new JdkSerializer().deserialize(RemoteCacheUtil.get("APP_TOKEN_" + token), BaseUser.class);
			RemoteCacheUtil.del("APP_TOKEN_" + token);
			RemoteCacheUtil.del("SYS_TOKEN_" + user.getUserId());
		}
	}

	private String[] post(String path, String body, String cookie) throws Exception {
		// The Cookie header is always sent, so an empty string means no session.
		return web.call("POST", path, body.getBytes("UTF-8"), "Cookie", cookie);
	}

	/** 登录（可带着原有的cookie），返回会话cookie */
	private String login(String loginName, String... old) throws Exception {
		// Passing an old cookie logs in again from an existing session.
		assertEquals("200", post("/loginBO.ajax?cmd=doLogin", "loginName=" + loginName + "&password=pw", old.length > 0 ? old[0] : "")[0]);
		String cookie = "";
		for (String header : web.last.getHeaderFields().get("Set-Cookie")) {
			cookie += header.split(";")[0] + "; ";
		}
		// Pulls out the token cookie's value, e.g. "S=1; token=t9; " gives "t9".
		tokens.add(cookie.replaceAll(".*token=([^;]*);.*", "$1"));
		return cookie;
	}

	@Test
	public void loginNeedsRightPasswordAndActionsNeedSession() throws Exception {
		// Without a session, the filter answers 403 with the configured redirectUrl as its body.
		assertArrayEquals(new String[] { "403", "/login.html" }, post("/operatorBO.ajax?cmd=doQuery", "", ""));
		assertArrayEquals(new String[] { "501", "{\"message\":\"用户名或密码错误!\"}" }, post("/loginBO.ajax?cmd=doLogin", "loginName=TACT_admin&password=x", ""));
		String cookie = login("TACT_admin");
		String token = tokens.get(tokens.size() - 1);
		BaseUser user = new JdkSerializer().deserialize(RemoteCacheUtil.get("APP_TOKEN_" + token), BaseUser.class);
		// Login stores the user under APP_TOKEN_<token> and the token under SYS_TOKEN_<userId>, so
		// each can be found from the other.
		assertEquals(token, RemoteCacheUtil.get("SYS_TOKEN_" + user.getUserId()));
		assertTrue(post("/operatorBO.ajax?cmd=doQuery", "", cookie)[1].contains("\"loginName\":\"TACT_admin\""));
		//动作是返回String的方法，Object的方法除外
		assertEquals("404", post("/operatorBO.ajax?cmd=hashCode", "", cookie)[0]);
		assertEquals("404", post("/operatorBO.ajax?cmd=toString", "", cookie)[0]);
		//非.ajax请求转发到动作返回的页面
		String[] page = post("/operatorBO.do?cmd=toMain", "", cookie);
		assertEquals("200", page[0]);
		assertTrue(page[1].contains("<title>操作员</title>"));
		assertArrayEquals(new String[] { "200", "/login.html" }, post("/loginBO.ajax?cmd=doLogout", "", cookie));
		// Logout removes APP_TOKEN_. The token is then dropped from the list because cleanUp could
		// no longer find its user.
		assertFalse(RemoteCacheUtil.exists("APP_TOKEN_" + token));
		tokens.remove(token);
		assertEquals("403", post("/operatorBO.ajax?cmd=doQuery", "", cookie)[0]);
	}

	@Test
	public void operatorIsAddedGrantedAndReadsItsMessage() throws Exception {
		String admin = login("TACT_admin");
		// doSave answers with the new user id as plain text, which the later requests use.
		String userId = post("/operatorBO.ajax?cmd=doSave", "Operator.loginName=TACT_u1&Operator.phoneId=TACT_1&Operator.password=pw", admin)[1];
		assertArrayEquals(new String[] { "500", "{\"message\":\"登陆名已被占用，请修改后添加!\"}" },
				post("/operatorBO.ajax?cmd=doSave", "Operator.loginName=TACT_u1&Operator.phoneId=TACT_2", admin));
		// Granting entity 182001 is what lets menu TACT_M1, which is linked to that entity, appear
		// in loginOk for this user.
		assertEquals("200", post("/operatorBO.ajax?cmd=doGrantPriv", "userId=" + userId + "&entityId=182001", admin)[0]);
		assertEquals("[182001]", JSONObject.fromObject(post("/operatorBO.ajax?cmd=getOperInfo", "userId=" + userId, admin)[1]).getString("grants"));
		assertEquals("200", post("/publishBO.ajax?cmd=doSave", "TblPublish.userId=" + userId + "&TblPublish.title=TACT", admin)[0]);

		String user = login("TACT_u1");
		assertTrue(post("/loginBO.ajax?cmd=loginOk", "", user)[1].contains("\"menuName\":\"TACT_M1\""));
		JSONObject unread = JSONObject.fromObject(post("/publishBO.ajax?cmd=getUnreadMessage", "", user)[1]);
		assertEquals(1, unread.getInt("totalNum"));
		// publishId is taken from the first item of the unread list.
		post("/publishBO.ajax?cmd=doRead", "publishId=" + unread.getJSONArray("items").getJSONObject(0).getString("publishId"), user);
		assertEquals(0, JSONObject.fromObject(post("/publishBO.ajax?cmd=getUnreadMessage", "", user)[1]).getInt("totalNum"));
		//只能修改自己发出的消息
		String publish = "/publishBO.ajax?cmd=doSave", id = unread.getJSONArray("items").getJSONObject(0).getString("publishId");
		assertArrayEquals(new String[] { "501", "{\"message\":\"消息不存在或不是您发出的!\"}" }, post(publish, "TblPublish.publishId=" + id + "&TblPublish.title=x", user));
		// The sender succeeds, and the reply is the message's id.
		assertEquals(id, post(publish, "TblPublish.publishId=" + id + "&TblPublish.title=y", admin)[1]);

		//角色的权限：SYS_GRANT类型2授予角色
		WebTestServer.sql("INSERT INTO SYS_OPER_ROLE_REL (USER_ID, ROLE_ID) VALUES (" + userId + ", 182009)",
				"INSERT INTO SYS_GRANT (ENTITY_ID, PRIVILEGES_ID, PRIVILEGES_TYPE) VALUES (182002, 182009, 2)");
		BaseUser operator = new BaseUser();
		operator.setUserId(Long.valueOf(userId));
		// PrivilegeHelper is checked against this thread's current operator, so the operator is
		// set directly here instead of through HTTP.
		SysContexts.setCurrentOperator(operator);
		try {
			// 182001 is granted directly, 182002 only through role 182009, and 182003 not at all.
			assertTrue(PrivilegeHelper.checkRole(182009) && PrivilegeHelper.checkPrivilege(182001) && PrivilegeHelper.checkPrivilege(182002));
			assertFalse(PrivilegeHelper.checkPrivilege(182003));
		} finally {
			SysContexts.setCurrentOperator(null);
			// sql already committed the two inserts above, so this rollback does not undo them;
			// cleanUp deletes them by role id and entity range.
			SysContexts.rollbackTransation();
		}
	}

	@Test
	public void generalCodeIsSavedUnderItsParent() throws Exception {
		String admin = login("TACT_admin");
		post("/generalCodeBO.ajax?cmd=saveCode", "CodeVO.codeId=TACT_P&CodeVO.name=P", admin);
		post("/generalCodeBO.ajax?cmd=saveCode", "CodeVO.codeId=TACT_C&CodeVO.name=C&CodeVO.parentId=TACT_P", admin);
		JSONObject parent = JSONObject.fromObject(post("/generalCodeBO.ajax?cmd=queryDetail", "codeId=TACT_P", admin)[1]);
		assertEquals("TACT_C", parent.getJSONArray("children").getJSONObject(0).getString("codeId"));
		assertFalse(parent.getJSONObject("code").getBoolean("leaf"));
		// fullName joins the names along the parent chain with "/": P, then C.
		assertEquals("P/C", JSONObject.fromObject(post("/generalCodeBO.ajax?cmd=queryDetail", "codeId=TACT_C", admin)[1]).getString("fullName"));
		// A code that still has children cannot be deleted.
		assertArrayEquals(new String[] { "501", "{\"message\":\"请先删除下级编码!\"}" }, post("/generalCodeBO.ajax?cmd=deleteNode", "codeId=TACT_P", admin));
		//带着原会话再登录：换新的会话id，原会话id不再是登录状态
		assertEquals("200", post("/generalCodeBO.ajax?cmd=queryDetail", "codeId=TACT_P", login("TACT_admin", admin))[0]);
		assertEquals("403", post("/generalCodeBO.ajax?cmd=queryDetail", "codeId=TACT_P", admin)[0]);
	}
}
