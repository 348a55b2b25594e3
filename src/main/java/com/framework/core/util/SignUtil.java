/*
 * Checks signed calls from registered open apps and encodes payload bytes with a fixed-key XOR
 * followed by Base64. A signature is the lowercase MD5 hex of appId, time, rd, content and the
 * app's secret. isSignRight looks the secret up through a read-only Hibernate session, then checks
 * the digest, the time window and one-time use recorded through RemoteCacheUtil, in that order.
 * jsonDecode undoes jsonEncode because XOR with the same key reverses itself.
 */
package com.framework.core.util;

import com.framework.components.redis.RemoteCacheUtil;
import com.framework.core.util.impl.SysConfig;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;

public class SignUtil {
	private static final Log log = LogFactory.getLog(SignUtil.class);
	
	public static boolean verifyWebSign(HttpServletRequest request,Map<String,String[]> map) {
		//表单参数appId、time、rd、content、sign，签名规则同接口调用
		return isSignRight(DataFormat.getStringKey(map, "appId"), DataFormat.getStringKey(map, "time"), DataFormat.getStringKey(map, "rd"),
				DataFormat.getStringKey(map, "content"), DataFormat.getStringKey(map, "sign"));
	}
	
	//time（yyyyMMddHHmmss）与服务器时间相差不超过的毫秒数
	private static final long SIGN_TIME_WINDOW = 5 * 60 * 1000L;
	
	/**
	 * 签名：appId + time + rd + content + 密钥 的MD5（小写十六进制），密钥为OPEN_APP_DEF中该appId的APP_SECRET；
	 * time与服务器时间相差超过5分钟，或同一签名已用过（重放），均为不正确
	 */
	public static boolean isSignRight(String appId, String time, String rd, String content, String sign) {
		// Closed in the finally block on every return or exception.
		Session session = SysConfig.getInstance().getReadOnlyFactory(SysConfig.DEFAULT_DB).openSession();
		try {
			String secret = (String) session.createQuery("select appSecret from OpenAppDef where appId = ? and status = true")
					.setString(0, appId).uniqueResult();
			// Secret is null when the appId is unknown or its status is not true; comparing
			// digests before time and replay keeps failed signatures from taking cache keys.
			if (secret == null || !sign(appId, time, rd, content, secret).equals(sign)) {
				return false;
			}
			// Parsing with a ParsePosition returns null on bad text instead of throwing; a null
			// time becomes empty and fails the same way. A time six minutes off is rejected.
			Date date = new SimpleDateFormat(DateUtil.DATETIME12_FORMAT2).parse(StringUtils.defaultString(time), new ParsePosition(0));
			if (date == null || Math.abs(System.currentTimeMillis() - date.getTime()) > SIGN_TIME_WINDOW) {
				return false;
			}
			//用过的签名在Redis中保留到超出时间窗口
			if (RemoteCacheUtil.setnx("SIGN_USED_" + sign, time) == 0) {
				return false;
			}
			// 2 * 300000 / 1000 = 600 seconds, twice the window, so a signature is remembered for
			// as long as its time could still pass.
			RemoteCacheUtil.expire("SIGN_USED_" + sign, (int) (2 * SIGN_TIME_WINDOW / 1000));
			return true;
		} finally {
			session.close();
		}
	}
	
	/**
	 * 签名值：appId + time + rd + content + secret 的MD5（小写十六进制）
	 */
	public static String sign(String appId, String time, String rd, String content, String secret) {
		return DigestUtils.md5Hex(StringUtils.defaultString(appId) + StringUtils.defaultString(time)
				+ StringUtils.defaultString(rd) + StringUtils.defaultString(content) + secret);
	}
	
	//异或的固定密钥
	private static final byte[] XOR_KEY = "com.framework.intf".getBytes();
	
	/**
	 * 异或加密（固定密钥）
	 */
	public static byte[] xor(byte[] bs) {
		byte[] out = new byte[bs.length];
		for (int i = 0; i < bs.length; i++) {
			// The key repeats cyclically: byte i is XORed with key byte i modulo the key length.
			out[i] = (byte) (bs[i] ^ XOR_KEY[i % XOR_KEY.length]);
		}
		return out;
	}
	
	/**
	 * 编码：异或后Base64
	 */
	public static byte[] jsonEncode(byte[] bs) {
		return Base64.encodeBase64(xor(bs));
	}
	
	/**
	 * 解码：jsonEncode的逆
	 */
	public static byte[] jsonDecode(byte[] bs) {
		return xor(Base64.decodeBase64(bs));
	}
}
