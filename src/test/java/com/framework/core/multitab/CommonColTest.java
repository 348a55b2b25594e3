/*
 * Checks that a column built with a code-to-name transition shows the looked-up name, while a
 * plain column shows its value as is. A static-data row is inserted, committed and the cache
 * refreshed before use; the finally block deletes the row and refreshes again.
 */
package com.framework.core.multitab;

import static org.junit.Assert.assertEquals;

import com.framework.core.SysContexts;
import com.framework.core.cache.CacheFactory;
import com.framework.core.cache.impl.SysStaticDataCache;
import com.framework.core.multitab.fun.CodeNameTransition;

import org.junit.Test;

public class CommonColTest {

	@Test
	public void transitionShowsCodeName() {
		SysContexts.getEntityManager().createSQLQuery("insert into SYS_STATIC_DATA (CODE_TYPE, CODE_VALUE, CODE_NAME) values ('TREF_SEX', '1', '男')").executeUpdate();
		SysContexts.commitTransation();
		CacheFactory.refresh(SysStaticDataCache.class.getName());
		try {
			CommonVO vo = new CommonVO();
			// Code value 1 under TREF_SEX resolves to the name inserted above.
			vo.addColunm(new CommonCol("性别", new CodeNameTransition("TREF_SEX", 1)));
			vo.addColunm(new CommonCol("编号", "A1"));
			assertEquals("男", vo.getList().get(0).getValue());
			assertEquals("A1", vo.getList().get(1).getValue());
		} finally {
			SysContexts.getEntityManager().createSQLQuery("delete from SYS_STATIC_DATA where CODE_TYPE = 'TREF_SEX'").executeUpdate();
			SysContexts.commitTransation();
			CacheFactory.refresh(SysStaticDataCache.class.getName());
		}
	}
}
