package com.framework.components.match.chain;

import org.apache.commons.chain.impl.ChainBase;

public class MatchCommandChain extends ChainBase {

	@SuppressWarnings("unchecked")
	public MatchCommandChain(String group) throws Exception  {
		
		
	}
	

	/**
	 * 加载结果集中所涉及到的相似度规则
	 * @param similarGroup 相似度规则组
	 */
	private void LoadMatchSimilarRules(String similarGroup) {
		
		
		
	}
}
