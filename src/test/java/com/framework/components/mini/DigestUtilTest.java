/*
 * A salted digest yields 56 lowercase hex characters and differs each time for the same text, yet
 * still matches that text and not a changed one.
 */
package com.framework.components.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DigestUtilTest {

	@Test
	public void saltedDigestMatchesItsTextOnly() {
		String hash = DigestUtil.digest8_string("密码123");
		assertEquals(56, hash.length());
		assertTrue(hash.matches("[0-9a-f]+"));
		assertTrue(DigestUtil.matching8_string("密码123", hash));
		assertFalse(DigestUtil.matching8_string("密码124", hash));
		assertNotEquals(hash, DigestUtil.digest8_string("密码123"));
		assertTrue(DigestUtil.matching8("abc", DigestUtil.digest8("abc")));
	}
}
