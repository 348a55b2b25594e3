package com.framework.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.core.inter.WebTestServer;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Test;

public class SignUtilTest {

	@After
	public void cleanUp() {
		WebTestServer.sql("DELETE FROM OPEN_APP_DEF WHERE APP_ID LIKE 'TFLT_%'");
	}

	@Test
	public void verifyWebSignChecksFormFieldsWithAppSecret() {
		WebTestServer.sql("INSERT INTO OPEN_APP_DEF (APP_ID, APP_NAME, APP_SECRET, STATUS) VALUES ('TFLT_APP', 'TFLT', 's1', 1)");
		Map<String, String[]> map = new HashMap<String, String[]>();
		map.put("appId", new String[] { "TFLT_APP" });
		map.put("time", new String[] { "20240101120000" });
		map.put("content", new String[] { "{\"a\":1}" });
		map.put("sign", new String[] { DigestUtils.md5Hex("TFLT_APP20240101120000{\"a\":1}s1") });
		assertTrue(SignUtil.verifyWebSign(null, map));
		map.put("content", new String[] { "{\"a\":2}" });
		assertFalse(SignUtil.verifyWebSign(null, map));
	}
}
