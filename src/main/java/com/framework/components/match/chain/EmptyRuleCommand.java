/*
 * A rule that always reports no match and a value of 0, so as an optional step it leaves Z scores
 * unchanged and as a necessary step it removes every Z candidate.
 */
package com.framework.components.match.chain;

import com.framework.components.match.vo.BaseMatchObject;

public class EmptyRuleCommand extends MatchCommand {

	@Override
	public long transVaule(BaseMatchObject aObj, BaseMatchObject zObj) throws Exception{
		return 0L;
	}

	@Override
	public boolean doMatchRule(BaseMatchObject aObj, BaseMatchObject zObj)throws Exception {
		return false;
	}
}
