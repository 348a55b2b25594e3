/*
 * Adds one untyped Set property, multiBaseVo, with a plain getter and setter to PlusVO.
 */
package com.framework.core.base;

import java.util.Set;

/**
 * 方法说明：多个VO的集合实现基类
 */
public abstract class MultiVO extends PlusVO {

	private Set multiBaseVo;

	public Set getMultiBaseVo() {
		return multiBaseVo;
	}

	public void setMultiBaseVo(Set multiBaseVo) {
		this.multiBaseVo = multiBaseVo;
	}
}
