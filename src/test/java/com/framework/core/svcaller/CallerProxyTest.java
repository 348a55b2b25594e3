/*
 * Calls interface beans through CallerProxy over HTTP to a test server on port 18170 that serves a
 * uniform servlet at /tclient/u. Class setup clears old rows and registers the HTTP endpoint, an
 * app with its secret, and two interfaces on the demo bean. It then refreshes the interface cache,
 * starts the server and puts the tclient connection keys into SysConfig's static config map.
 * Teardown stops the server, deletes the rows, re-reads the config and uninstalls the caches. The
 * tests cover plain and encrypted calls, callback handling of errors, a bean proxy in remote and
 * local mode, and Excel export of paged results.
 */
package com.framework.core.svcaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.framework.core.cache.CacheFactory;
import com.framework.core.exception.BusinessException;
import com.framework.core.inter.WebTestServer;
import com.framework.core.inter.impl.OuterTestPost;
import com.framework.core.inter.impl.SysIntfCache;
import com.framework.core.svcaller.vo.BaseInParamVO;
import com.framework.core.svcaller.vo.BaseOutParamVO;
import com.framework.core.svcaller.vo.MapInParamVO;
import com.framework.core.util.ExcelFilesUtil;
import com.framework.core.util.impl.SysConfig;
import com.framework.demo.IDemoBO;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class CallerProxyTest {
	private static final WebTestServer web = new WebTestServer(18170);
	private static final String URL = "http://127.0.0.1:18170/tclient/u";
	private static Map<String, String> config;

	/**
	 * Reply type for typed calls; the tests read time and content directly from it.
	 */
	public static class Reply extends BaseOutParamVO {
		Date time;
		Map<String, Integer> content;
	}

	@BeforeClass
	public static void start() throws Exception {
		// Cleanup runs first so rows left by an aborted earlier run do not clash with these
		// inserts.
		cleanUp();
		WebTestServer.sql("INSERT INTO CFG_HTTP (HTTP_GROUP, HTTP_CODE, BEAN_CLASS, HOST, PORT, CONTEXT_PATH, STATUS) VALUES "
				+ "('TCLIENT_G', 'TCLIENT_U', 'com.framework.core.inter.impl.UniformServlet', '127.0.0.1', 18170, '/tclient/u', 1)",
				"INSERT INTO OPEN_APP_DEF (APP_ID, APP_NAME, APP_SECRET, STATUS) VALUES ('TCLIENT_APP', 'TCLIENT', 'tclient-secret', 1)",
				"INSERT INTO SYS_INTF (INTF_CODE, INTF_NAME, BEAN_NAME, METHOD_NAME, STATUS, CHK_TOKEN) VALUES "
						+ "('TCLIENT_X', '加法', 'demoBO', 'x', 1, 0), ('TCLIENT_P', '分页', 'demoBO', 'page', 1, 0)");
		CacheFactory.refresh(SysIntfCache.class.getName());
		web.start("TCLIENT_G");
		//前缀 tclient 的接口参数，放入已读入的 sysconfig.properties 配置中（AfterClass 重新读取）
		Field field = SysConfig.class.getDeclaredField("configMap");
		field.setAccessible(true);
		// Read with a null target because the field is static.
		config = (Map<String, String>) field.get(null);
		config.put("tclient.intf.conn.url", URL);
		config.put("tclient.intf.conn.app", "TCLIENT_APP");
		config.put("tclient.intf.conn.secretKey", "tclient-secret");
	}

	@AfterClass
	public static void cleanUp() throws Exception {
		web.stop();
		WebTestServer.sql("DELETE FROM CFG_HTTP WHERE HTTP_CODE LIKE 'TCLIENT_%'", "DELETE FROM OPEN_APP_DEF WHERE APP_ID LIKE 'TCLIENT_%'",
				"DELETE FROM SYS_INTF WHERE INTF_CODE LIKE 'TCLIENT_%'");
		SysConfig.getInstance().refresh();
		CacheFactory.uninstall();
	}

	private static MapInParamVO x(String content) {
		// Request for interface TCLIENT_X, which maps to demo bean method x, with the given JSON
		// as content.
		return new MapInParamVO("TCLIENT_X", JSONObject.fromObject(content));
	}

	@Test
	public void callReturnsTheBeanValuePlainAndEncrypted() throws Exception {
		// An untyped call returns the raw reply text; content.sum is 1+2=3.
		JSONObject raw = JSONObject.fromObject(CallerProxy.call(x("{\"a\":1,\"b\":2}"), "tclient"));
		assertEquals(3, raw.getJSONObject("content").getInt("sum"));
		// Turns on encryption through the config key; the finally removes it so later calls run
		// plain.
		config.put("tclient.intf.isEncrypt", "true");
		try {
			Reply reply = CallerProxy.call(x("{\"a\":3,\"b\":4}"), Reply.class, "tclient");
			assertEquals(200, reply.getStatus());
			assertEquals(7, reply.content.get("sum").intValue());
			// time only has to be within a minute of now.
			assertEquals(new Date().getTime(), reply.time.getTime(), 60000);
		} finally {
			config.remove("tclient.intf.isEncrypt");
		}
		//OuterTestPost 原样发送：未签名的报文得到403
		assertEquals(403, new OuterTestPost().post(URL, "{\"inCode\":\"TCLIENT_X\"}").getInt("status"));
	}

	@Test
	public void callBacksSeeErrorReplies() throws Exception {
		// With the no-exception callback, an error reply comes back as status 501 with code E01
		// instead of throwing.
		Reply reply = CallerProxy.call(x("{\"error\":\"E01\"}"), Reply.class, new NoExceptionSvCallBackImpl(), "tclient");
		assertEquals(501, reply.getStatus());
		assertEquals("E01", reply.getErrorCode());
		try {
			// The default callback turns the same reply into a BusinessException that carries the
			// code.
			CallerProxy.call(x("{\"error\":\"E01\"}"), Reply.class, new DefaultSvCallBackImpl(), "tclient");
			fail();
		} catch (BusinessException e) {
			assertEquals("E01", e.getErrCode());
		}
		// With a wrong secret, a call without a callback returns status 403, and the default
		// callback throws the signature error caught below.
		config.put("tclient.intf.conn.secretKey", "wrong");
		try {
			assertEquals(403, ((Reply) CallerProxy.call(x("{}"), Reply.class, "tclient")).getStatus());
			CallerProxy.call(x("{}"), Reply.class, new DefaultSvCallBackImpl(), "tclient");
			fail();
		} catch (BusinessException e) {
			assertEquals("接口签名不正确", e.getMessage());
		} finally {
			config.put("tclient.intf.conn.secretKey", "tclient-secret");
		}
	}

	@Test
	public void svBeanCallsRemotelyOrLocally() throws Exception {
		// Proxy for IDemoBO that goes through the tclient connection, or to the bean itself when
		// SYS_SV_TYPE is local.
		IDemoBO bo = CallerProxy.getSVBean(IDemoBO.class, "demoBO", Map.class, "tclient");
		Map<String, Object> in = new HashMap<String, Object>();
		in.put("a", 1);
		in.put("b", 2);
		//远程的返回经JSON解析（数字为Double），本地的为bean返回的对象本身
		assertEquals(3.0, ((Map) bo.x(in)).get("sum"));
		try {
			bo.x(Collections.singletonMap("error", "E02"));
			fail();
		} catch (BusinessException e) {
			assertEquals("E02", e.getErrCode());
		}
		// In local mode the sum stays Integer 3, and an error still arrives as a
		// BusinessException.
		config.put("SYS_SV_TYPE", "local");
		try {
			assertEquals(3, ((Map) bo.x(in)).get("sum"));
			bo.x(Collections.singletonMap("error", "E03"));
			fail();
		} catch (BusinessException e) {
			assertEquals("E03", e.getErrCode());
		} finally {
			config.put("SYS_SV_TYPE", "remote");
		}
	}

	@Test
	public void exportFetchesTheOtherPagesIntoATempExcel() throws Exception {
		// Setting a file name and keys makes the call also write the rows to that file under
		// ExcelFilesUtil.filePath.
		BaseInParamVO in = new BaseInParamVO("TCLIENT_P");
		in.setFileName("TCLIENT_export.xls");
		in.setKeys(new String[] { "n" });
		File file = new File(ExcelFilesUtil.filePath, "TCLIENT_export.xls");
		File sum = new File(ExcelFilesUtil.filePath, "TCLIENT_sum.xls");
		try {
			JSONObject reply = JSONObject.fromObject(CallerProxy.call(in, "tclient"));
			assertEquals(5, reply.getJSONObject("content").getJSONArray("items").size());
			List<List<String>> rows = ExcelFilesUtil.getExcelContent(new FileInputStream(file), 1, null);
			// Header n, then all five values.
			assertEquals("[[n], [1], [2], [3], [4], [5]]", rows.toString());
			//oldSize 之前的行不写，合计行在最后
			List<Map> result = (List) Arrays.asList(Collections.singletonMap("n", 1), Collections.singletonMap("n", 2), Collections.singletonMap("n", 3));
			// With the flag set and one total, the sheet holds 2, 3 and then the total 6.
			CallerProxy.createTmpExcel(result, true, new BigDecimal[] { new BigDecimal(6) }, in.getKeys(), sum.getName(), "合计", 1);
			assertEquals("[[n], [2], [3], [6]]", ExcelFilesUtil.getExcelContent(new FileInputStream(sum), 1, null).toString());
		} finally {
			// Both files are removed even when an assertion fails.
			file.delete();
			sum.delete();
		}
	}
}
