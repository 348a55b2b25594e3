/*
 * Builds a Commons Chain for one chain group from MatchChainDef rows whose state is true, in sort
 * order. Each row names a MatchCommand class, which is instantiated reflectively. The instance is
 * configured with the row's name, necessity flag, similarity group, percent and the active rules
 * of that similarity group. A MatchResultRuleCommand is always appended last to rank and save the
 * outcome.
 */
package com.framework.components.match.chain;

import com.framework.components.match.vo.MatchChainDef;
import com.framework.components.match.vo.MatchSimilarRule;
import com.framework.core.SysContexts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.chain.impl.ChainBase;

public class MatchCommandChain extends ChainBase {

	/**
	 * Keyed by similarity group; a group named by several rows is reloaded each time, but commands
	 * already built keep the list they were given.
	 */
	private Map<String, List<MatchSimilarRule>> similarRules = new HashMap<String, List<MatchSimilarRule>>();

	@SuppressWarnings("unchecked")
	public MatchCommandChain(String group) throws Exception  {
		
		
		List<MatchChainDef> chainDefs = SysContexts.getEntityManager()
				.createQuery("from MatchChainDef where chainGroup = ? and state = ? order by sort")
				.setString(0, group).setBoolean(1, true).list();
		for (MatchChainDef chainDef : chainDefs) {
			// commandClass must name a MatchCommand subclass with a no-argument constructor, or
			// the cast or instantiation throws and no chain is built.
			MatchCommand command = (MatchCommand) Class.forName(chainDef.getCommandClass()).newInstance();
			command.setName(chainDef.getChainName());
			// A null flag counts as not necessary.
			command.setNecesary(Boolean.TRUE.equals(chainDef.getIsNecesary()));
			command.setSimilarGroup(chainDef.getSimilarGroup());
			command.setPercent(chainDef.getPercent());
			LoadMatchSimilarRules(chainDef.getSimilarGroup());
			command.setSimilarRules(similarRules.get(chainDef.getSimilarGroup()));
			addCommand(command);
		}
		// Added after all defined steps so that it sees the final filtered and scored Z list.
		addCommand(new MatchResultRuleCommand());
	}
	

	/**
	 * 加载结果集中所涉及到的相似度规则
	 * @param similarGroup 相似度规则组
	 */
	private void LoadMatchSimilarRules(String similarGroup) {
		
		
		
		similarRules.put(similarGroup, SysContexts.getEntityManager()
				.createQuery("from MatchSimilarRule where similarGroup = ? and state = ? order by id")
				.setString(0, similarGroup).setBoolean(1, true).list());
	}
}
