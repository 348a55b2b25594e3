/*
 * Tests number generation from rules in TBL_NO_RULE. Before each test two rules are inserted: a
 * dated, zero-padded layout that takes an argument, and a plain sequence starting at 100 in steps
 * of 5. After each test the rules and their counters in TBL_NO_MAX are deleted. The tests check
 * the layout and per-argument counting, the error for an unknown rule, and that concurrent
 * transactions get distinct numbers.
 */
package com.framework.core.sequence;

import static org.junit.Assert.assertEquals;

import com.framework.core.SysContexts;
import com.framework.core.exception.BusinessException;
import com.framework.core.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NoUtilTest {

	@Before
	public void insertRules() {
		SysContexts.getEntityManager().createSQLQuery("insert into TBL_NO_RULE (RULE_NAME, RULE, CUR_LEN, MIN_VALUE, INCREASE, DATE_FORMAT) values "
				+ "('TREF_ORDER', 'T{0}-{date}-{no}', 4, 1, 1, 'yyyyMMdd'), ('TREF_SEQ', 'S{no}', 0, 100, 5, null)").executeUpdate();
		SysContexts.commitTransation();
	}

	@After
	public void deleteRules() {
		SysContexts.rollbackTransation();
		// The backslash escapes the underscore, which LIKE would otherwise treat as a wildcard.
		SysContexts.getEntityManager().createSQLQuery("delete from TBL_NO_MAX where RULE_NAME like 'TREF\\_%'").executeUpdate();
		SysContexts.getEntityManager().createSQLQuery("delete from TBL_NO_RULE where RULE_NAME like 'TREF\\_%'").executeUpdate();
		SysContexts.commitTransation();
	}

	@Test
	public void consecutiveNumbersInRuleLayout() {
		String day = DateUtil.formatDate(new Date(), "yyyyMMdd");
		// {0} takes the argument A, {date} today's yyyyMMdd, and {no} the counter padded to four
		// digits.
		assertEquals("TA-" + day + "-0001", NoUtil.getNext("TREF_ORDER", "A"));
		assertEquals("TA-" + day + "-0002", NoUtil.getNext("TREF_ORDER", "A"));
		// 参数不同则另起计数
		assertEquals("TB-" + day + "-0001", NoUtil.getNext("TREF_ORDER", "B"));
		SysContexts.commitTransation();
		// The count continues across commits rather than restarting.
		assertEquals("TA-" + day + "-0003", NoUtil.getNext("TREF_ORDER", "A"));
		SysContexts.commitTransation();
	}

	@Test(expected = BusinessException.class)
	public void unknownRuleFails() {
		NoUtil.getNext("TREF_NONE");
	}

	@Test
	public void concurrentTransactionsNeverShareANumber() throws Exception {
		final List<String> numbers = Collections.synchronizedList(new ArrayList<String>());
		List<Thread> threads = new ArrayList<Thread>();
		for (int t = 0; t < 3; t++) {
			threads.add(new Thread() {
				public void run() {
					try {
						for (int i = 0; i < 4; i++) {
							numbers.add(NoUtil.getNext("TREF_SEQ"));
							SysContexts.commitTransation();
						}
					} finally {
						// Rolls back anything left open if a call throws.
						SysContexts.rollbackTransation();
					}
				}
			});
		}
		for (Thread thread : threads) {
			thread.start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		TreeSet<String> expected = new TreeSet<String>();
		// 3 threads × 4 numbers = 12 values: S100, S105 and so on up to S155.
		for (int i = 0; i < 12; i++) {
			expected.add("S" + (100 + 5 * i));
		}
		assertEquals(expected, new TreeSet<String>(numbers));
		// Set equality alone would hide a repeated number; the size of 12 rules that out.
		assertEquals(12, numbers.size());
	}
}
