/*
 * Final chain step that turns the scored Z candidates into a result. With no candidates left, it
 * reports a failure through the context listener. Otherwise it sorts the candidates by score,
 * highest first, and keeps at most the task's resultLimit. It saves those with their scores, tells
 * the listener about the success and removes the A object from its queue. It returns true, which
 * ends the chain; its rule and value hooks are never meant to be called and throw if they are.
 */
package com.framework.components.match.chain;

import com.framework.components.match.MatchContext;
import com.framework.components.match.common.MatchConsts.CtxParamKey;
import com.framework.components.match.common.MatchConsts.TaskParamKey;
import com.framework.components.match.common.MatchConsts.ZObjAttrKey;
import com.framework.components.match.common.MatchDataUtils;
import com.framework.components.match.vo.BaseMatchObject;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.chain.Command;
import org.apache.commons.chain.Context;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MatchResultRuleCommand extends MatchCommand implements Command{ 
	private static final Log logger = LogFactory.getLog(MatchResultRuleCommand.class);
	
	@Override
	public boolean execute(Context context) throws Exception {
		// The context must be a MatchContext, because only it carries the listener callbacks and
		// the nested task-parameter lookup.
		MatchContext ctx = (MatchContext) context;
		BaseMatchObject aObj = (BaseMatchObject) ctx.get(CtxParamKey.objAKey);
		List<BaseMatchObject> zObjList = (List<BaseMatchObject>) ctx.get(CtxParamKey.matchObjZList);
		if (zObjList.isEmpty()) {
			ctx.onMatchFail(aObj, "没有满足匹配条件的Z侧数据");
			return true;
		}
		// Sorts highest score first: scores 5, 20 and 10 become 20, 10, 5; a missing score throws
		// NumberFormatException.
		Collections.sort(zObjList, (z1, z2) -> Long.compare(Long.parseLong(z2.getAttrs().get(ZObjAttrKey.score)), Long.parseLong(z1.getAttrs().get(ZObjAttrKey.score))));
		int limit = Integer.parseInt(ctx.get(CtxParamKey.taskParamKey, TaskParamKey.Limit));
		// With a limit of 2 and three candidates, only the top two are kept; the limit comes from
		// the task map as a decimal string.
		zObjList = zObjList.subList(0, Math.min(limit, zObjList.size()));
		LinkedList<Long> scoreList = new LinkedList<Long>();
		LinkedList<BaseMatchObject> zList = new LinkedList<BaseMatchObject>();
		// push inserts at the head, so both output lists end up lowest score first, the reverse of
		// zObjList, and stay index-aligned: scores [20, 10] become [10, 20].
		upPackage(zObjList, scoreList, zList);
		MatchDataUtils.saveBatchResult(aObj, scoreList, zList);
		ctx.onMatchSuccess(aObj, zObjList);
		// Runs only after the save and the listener both succeed; an exception earlier leaves the
		// A object in place.
		MatchDataUtils.remAQueueObj(aObj);
		return true;
	}
	
	/**
	 * 数据打包
	 * @param zObjList 要打包的Z侧数据结果
	 * @param scoreList 分值集合
	 * @param zList 打包后的Z侧数据集合
	 */
	private void upPackage(List<BaseMatchObject> zObjList,LinkedList<Long> scoreList,LinkedList<BaseMatchObject> zList){
		if (zObjList != null){
			BaseMatchObject obj;
			for(int i = 0 ; i < zObjList.size() ; i++){
				obj  =  zObjList.get(i);
				zList.push(obj);
				scoreList.push(Long.parseLong(obj.getAttrs().get(ZObjAttrKey.score)));
			}
		}
	}


	/**
	 * 匹配在些无需实现
	 */
	@Override
	public boolean doMatchRule( BaseMatchObject aObj,BaseMatchObject zObj) throws Exception {
		throw new Exception("匹配结果处理，不需要实现!");
	}

	
	/**
	 * 匹配在些无需实现
	 */
	@Override
	public long transVaule( BaseMatchObject aObj,BaseMatchObject zObj) throws Exception {
		throw new Exception("匹配结果处理，不需要实现!");
	}

	
	
}
