/*
 * Base class for one scoring step in the match chain. execute runs the subclass's doMatchRule
 * against each Z candidate in the context. A necessary step drops candidates that fail, while an
 * optional step keeps them with their score unchanged. Matched candidates gain points from
 * getScore, which maps the subclass's transVaule result through the similarity rules. The running
 * score is stored as a string in each Z object's attrs, so successive steps add to it. The
 * surviving list replaces the context's Z list for the next step.
 */
package com.framework.components.match.chain;

import com.framework.components.match.common.MatchConsts.CtxParamKey;
import com.framework.components.match.common.MatchConsts.ZObjAttrKey;
import com.framework.components.match.common.ScorePriorEngine;
import com.framework.components.match.intf.ITransValue;
import com.framework.components.match.vo.BaseMatchObject;
import com.framework.components.match.vo.MatchSimilarRule;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.chain.Command;
import org.apache.commons.chain.Context;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class MatchCommand implements Command,ITransValue{
	
	private static final Log logger = LogFactory.getLog(MatchCommand.class);
	
	private String name;
	private boolean isNecesary;
	private String similarGroup;
	private Integer percent;
	private List<MatchSimilarRule> similarRules;
	
	/**
	 * 匹配规则 
	 * @param aObj A测数据
	 * @param zObj Z侧数据
	 * @return
	 */
	public abstract boolean doMatchRule( BaseMatchObject aObj,BaseMatchObject zObj) throws Exception;
	
	@Override
	public boolean execute(Context context) throws Exception {
		// Each step overwrites this flag, so it always reflects the step that ran last.
		context.put(CtxParamKey.isNecesary, isNecesary());
		BaseMatchObject aObj = (BaseMatchObject) context.get(CtxParamKey.objAKey);
		List<BaseMatchObject> zObjList = new ArrayList<BaseMatchObject>();
		for (BaseMatchObject zObj : (List<BaseMatchObject>) context.get(CtxParamKey.matchObjZList)) {
			boolean matched = doMatchRule(aObj, zObj);
			if (!matched && isNecesary()) {
				continue;//必选条件不满足的Z侧数据被淘汰
			}
			// NumberUtils.toLong gives 0 for a missing or unparsable score, so the first step
			// starts from 0.
			long score = NumberUtils.toLong(zObj.getAttrs().get(ZObjAttrKey.score));
			if (matched) {
				score += getScore(aObj, zObj, similarRules);
			}
			zObj.getAttrs().put(ZObjAttrKey.score, String.valueOf(score));
			zObjList.add(zObj);
		}
		context.put(CtxParamKey.matchObjZList, zObjList);
		// Returning false tells the chain to continue with the next command.
		return false;
	}
	
	/**
	 * 获取制定相似度计算root的分
	 * @param similarRules 匹配规则 
	 * @param aObj A测数据
	 * @param zObj Z侧数据
	 * @return 分值
	 * @throws Exception
	 */
	private long getScore(BaseMatchObject aObj,BaseMatchObject zObj,List<MatchSimilarRule> similarRules) throws Exception{
		long score = 0;//相似度对应的分值 
		// transVaule is computed once per matched candidate, before any rule is checked.
		long val = transVaule(aObj,zObj);//计算挖据得出的值

		if (similarRules != null){
			for(MatchSimilarRule sml : similarRules ){
				// Ranges are half-open: with min 0 and max 10, a value of 9 qualifies and 10 does
				// not; the first qualifying rule in list order wins, and a null bound fails when
				// unboxed.
				if (val < sml.getMin() || val >= sml.getMax()) continue;
				
				// A "THRESHOLD" rule gives its fixed score; any other type evaluates the formula
				// with every ${V} replaced, so "${V}*2" with a value of 3 becomes "3*2".
				if (sml.getSimilarType().equals("THRESHOLD")){
					score = sml.getScore();
				}else{
					if (StringUtils.isEmpty(sml.getFormula())){
						throw new Exception("相似度计算分值错误：公式为空!");
					}
					score = ScorePriorEngine.eval(sml.getFormula().replaceAll("\\$\\{V\\}", String.valueOf(val)));//计算相似度
				}
				// Example: percent 50 and a rule score of 4 give 200; a null percent fails when
				// unboxed.
				score = getPercent() * score;
				break;
			}
		}
		// Stays 0 when there are no rules or no range contains the value.
		return score;
	}
	
	public boolean isNecesary() {
		
		
		return isNecesary;
	}

	public void setNecesary(boolean isNecesary) {
		
		
		this.isNecesary = isNecesary;
	}

	public String getSimilarGroup() {
		
		return similarGroup;
	}

	public void setSimilarGroup(String similarGroup) {
		
		
		this.similarGroup = similarGroup;
	}

	public String getName() {
		
		return name;
	}

	public void setName(String name) {
		
		
		this.name = name;
	}

	public Integer getPercent() {
		
		
		return percent;
	}

	public void setPercent(Integer percent) {
		
		this.percent = percent;
	}


	public void setSimilarRules(List<MatchSimilarRule> similarRules) {
		this.similarRules = similarRules;
	}

}
