/*
 * Checks SignUtil.verifyWebSign with an app row inserted into OPEN_APP_DEF. The valid sign is the
 * MD5 hex of appId, time, content and app secret joined together. The same form map is then
 * resent, backdated and tampered with, and each of these must fail. Rows whose ids start with
 * TFLT_ are removed after each test.
 */
package com.framework.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.framework.core.inter.WebTestServer;

import java.util.Date;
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
		// The current time in the expected format keeps the first call within the allowed time
		// window.
		String time = DateUtil.formatDate(new Date(), DateUtil.DATETIME12_FORMAT2);
		map.put("time", new String[] { time });
		map.put("content", new String[] { "{\"a\":1}" });
		// The parts are joined in the order appId, time, content, then the secret "s1" from the
		// inserted row.
		map.put("sign", new String[] { DigestUtils.md5Hex("TFLT_APP" + time + "{\"a\":1}s1") });
		assertTrue(SignUtil.verifyWebSign(null, map));
		//重放：同一签名再次提交，或time超出5分钟
		assertFalse(SignUtil.verifyWebSign(null, map));
		map.put("time", new String[] { "20240101120000" });
		// The sign is recomputed for the old time, so this rejection comes from the time alone and
		// not from a bad signature.
		map.put("sign", new String[] { DigestUtils.md5Hex("TFLT_APP20240101120000{\"a\":1}s1") });
		assertFalse(SignUtil.verifyWebSign(null, map));
		map.put("content", new String[] { "{\"a\":2}" });
		// The content is changed without signing again, so the sign no longer matches.
		assertFalse(SignUtil.verifyWebSign(null, map));
	}
}
