/*
 * Checks CodeHelper lookups and the GeneralcodeTree view against a small SYS_GENERAL_CODE fixture.
 * It holds a TREF_COLOR type with the children red (value 1, order 2), blue (value 0, order 1) and
 * an invalid old entry (value 9, order 3), plus one reference row from red to blue. The rows are
 * inserted and committed before each test and deleted afterwards. The rollback first discards any
 * transaction a failed test left open.
 */
package com.framework.core.generalcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.framework.core.SysContexts;
import com.framework.core.generalcode.impl.GeneralcodeTree;
import com.framework.core.generalcode.vo.CodeVO;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CodeHelperTest {

	@Before
	public void insertRows() {
		SysContexts.getEntityManager().createSQLQuery("insert into SYS_GENERAL_CODE (CODE_ID, CODE_TYPE, CODE_VALUE, CODE_NAME, PARENT_ID, CODE_ORDER, VALID, LEAF) values "
				+ "('TREF_COLOR', 'TREF_TYPE', 'TREF_COLOR', '颜色', null, 0, 1, 0), ('TREF_RED', 'TREF_COLOR', '1', '红', 'TREF_COLOR', 2, 1, 1), "
				+ "('TREF_BLUE', 'TREF_COLOR', '0', '蓝', 'TREF_COLOR', 1, 1, 1), ('TREF_OLD', 'TREF_COLOR', '9', '旧', 'TREF_COLOR', 3, 0, 1)").executeUpdate();
		// The relation row links TREF_RED to TREF_BLUE; both ends later report hasManyRef.
		SysContexts.getEntityManager().createSQLQuery("insert into SYS_GENERAL_CODE_REL values ('TREF_RED', 'TREF_BLUE')").executeUpdate();
		SysContexts.commitTransation();
	}

	@After
	public void deleteRows() {
		SysContexts.rollbackTransation();
		// The backslash escapes the underscore, so LIKE matches the literal TREF_ prefix and not
		// any single character.
		SysContexts.getEntityManager().createSQLQuery("delete from SYS_GENERAL_CODE_REL where PARENT_ID like 'TREF\\_%'").executeUpdate();
		SysContexts.getEntityManager().createSQLQuery("delete from SYS_GENERAL_CODE where CODE_ID like 'TREF\\_%'").executeUpdate();
		SysContexts.commitTransation();
	}

	@Test
	public void codeNameByIdAndByTypeValue() {
		assertEquals("红", CodeHelper.getCodeName("TREF_RED"));
		// Lookup by type and value: 1 finds red, and on the next line the boolean false matches
		// blue's value 0.
		assertEquals("红", CodeHelper.getCodeName("TREF_COLOR", 1));
		assertEquals("蓝", CodeHelper.getCodeName("TREF_COLOR", false));
		// An unknown value or an unknown id gives null.
		assertNull(CodeHelper.getCodeName("TREF_COLOR", "5"));
		assertNull(CodeHelper.getCodeName("TREF_NONE"));
	}

	@Test
	public void childrenRefsAndTree() {
		// The filter valid = true drops the old entry; the rest come back with blue (order 1)
		// ahead of red (order 2).
		List<CodeVO> valid = CodeHelper.getChildCode("TREF_COLOR", "TREF_COLOR", "valid = true");
		assertEquals(2, valid.size());
		assertEquals("TREF_BLUE", valid.get(0).getCodeId());
		CodeVO red = valid.get(1);
		assertEquals("颜色", red.getTypeVO().getName());
		assertTrue(red.hasManyRef());
		assertTrue(valid.get(0).hasManyRef());
		// The parent type has no relation row of its own.
		assertFalse(red.getTypeVO().hasManyRef());

		GeneralcodeTree tree = new GeneralcodeTree();
		Object color = tree.getNodeById("TREF_COLOR");
		assertEquals("颜色", tree.getTitle(color));
		assertFalse(tree.isLeaf(color));
		Object[] children = tree.getChildren(color);
		// The tree also includes the invalid entry, so there are three children and the old one
		// (order 3) is last.
		assertEquals(3, children.length);
		assertEquals("TREF_OLD", tree.getId(children[2]));
		assertTrue(tree.isLeaf(children[2]));
	}
}
