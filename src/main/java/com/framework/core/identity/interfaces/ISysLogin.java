/*
 * Shared names for login tokens, which are Redis key prefixes, a map key, a token lifetime and
 * cookie names, plus the login() contract. Interface fields are implicitly public static final.
 */
package com.framework.core.identity.interfaces;

public interface ISysLogin {

	static final String SYS_PARTNER_INTF_TOKEN_PROFIX="APP_TOKEN_";
	static final String SYS_USER_TOKEN_MAP="USER_TOKEN_MAP";
	static final String SYS_INTF_TOKEN_PROFIX="SYS_TOKEN_";
	/**
	 * 3600 * 72 = 259200 seconds, which is 72 hours.
	 */
	static final int SYS_PARTNER_INTF_TOKEN_TTL= 3600*72;
	static final String SYS_COOKIE_TOKEN_KEY="token";
	static final String SYS_COOKIE_APPID_KEY="appId";
	
  /**
   * 执行登陆
   */
  String login() throws Exception;
}
