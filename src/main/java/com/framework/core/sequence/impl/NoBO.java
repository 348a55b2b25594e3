package com.framework.core.sequence.impl;

import com.framework.core.sequence.vo.NoRuleVO;

import org.hibernate.classic.Session;

/**
 * <p>Description: [编号生成器]</p>
 */
@SuppressWarnings({"rawtypes"})
public class NoBO{
    public String getNext(String ruleName,String[] args){
    	return null;
    }
    
    @SuppressWarnings("unused")
	private String getNext(Session session, String ruleName,
			String[] args) {
		return null;
	}

	private String replaceArgs(NoRuleVO ruleVO, String[] args){
		return null;
	}
}
