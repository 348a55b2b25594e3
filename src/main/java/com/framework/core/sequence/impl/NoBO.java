/*
 * Produces numbers from a named rule stored in the database. The rule row is locked, its
 * placeholders are filled to form a counter key, and that key's counter is created or advanced.
 * The counter value is then zero-padded into {no}. All of this happens in the caller's entity
 * manager session and transaction.
 */
package com.framework.core.sequence.impl;

import com.framework.core.SysContexts;
import com.framework.core.exception.BusinessException;
import com.framework.core.sequence.vo.NoMaxVO;
import com.framework.core.sequence.vo.NoRuleVO;
import com.framework.core.util.DateUtil;

import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.hibernate.LockMode;
import org.hibernate.classic.Session;

/**
 * <p>Description: [编号生成器]</p>
 */
@SuppressWarnings({"rawtypes"})
public class NoBO{
    // The context's entity manager is cast to a Hibernate Session, so the lock and counter update
    // commit or roll back with the caller's transaction.
    public String getNext(String ruleName,String[] args){
    	return getNext((Session) SysContexts.getEntityManager(), ruleName, args);
    }
    
    @SuppressWarnings("unused")
	private String getNext(Session session, String ruleName,
			String[] args) {
		// 锁住规则行（select ... for update），同一规则的取号在调用者的事务内排队
		NoRuleVO ruleVO = (NoRuleVO) session.get(NoRuleVO.class, ruleName, LockMode.UPGRADE);
		if (ruleVO == null) {
			throw new BusinessException("编号规则[" + ruleName + "]不存在");
		}
		// 计数器名为替换参数与日期后的规则，参数或日期不同则各自计数
		String no = replaceArgs(ruleVO, args);
		// Example: rule "PO-{0}-{no}", args {"X"}, minValue 1, increase 1, curLen 4 gives key
		// "PO-X-{no}"; the first call yields "PO-X-0001" and the next "PO-X-0002".
		NoMaxVO maxVO = (NoMaxVO) session.get(NoMaxVO.class, no);
		if (maxVO == null) {
			// A new key starts at minValue exactly; increase is only added from the second call
			// on.
			maxVO = new NoMaxVO(no, ruleVO, ruleVO.getMinValue());
			session.save(maxVO);
		} else {
			// No save is needed here because the loaded entity is managed, so the change is
			// flushed with the session.
			maxVO.setCurrentValue(maxVO.getCurrentValue() + ruleVO.getIncrease());
		}
		// leftPad never truncates, so a value longer than curLen is inserted with all its digits.
		return StringUtils.replace(no, "{no}", StringUtils.leftPad(String.valueOf(maxVO.getCurrentValue()), ruleVO.getCurLen(), '0'));
	}

	private String replaceArgs(NoRuleVO ruleVO, String[] args){
		// {0}..{n}为参数，{date}为按dateFormat格式化的当前日期
		String rule = ruleVO.getRule();
		// Arguments beyond the rule's placeholders are ignored, and placeholders without an
		// argument stay in the key as literal text.
		for (int i = 0; i < args.length; i++) {
			rule = StringUtils.replace(rule, "{" + i + "}", args[i]);
		}
		if (rule.contains("{date}")) {
			rule = StringUtils.replace(rule, "{date}", DateUtil.formatDate(new Date(), ruleVO.getDateFormat()));
		}
		return rule;
	}
}
