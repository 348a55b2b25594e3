/*
 * Base input for remote calls, carrying the interface code, page and page size, plus an export
 * file name and the columns to export.
 */
package com.framework.core.svcaller.vo;

import com.framework.core.svcaller.interfaces.IParamIn;

import java.io.Serializable;

/**
 * 远程接口调用的输入参数基类，其字段即接口的参数（content）；
 * 设置了fileName时，分页返回的其余页并行获取（PostCallable设置page），全部行按keys写入临时Excel
 */
public class BaseInParamVO implements IParamIn, Serializable {
	private static final long serialVersionUID = -3209417390946424374L;

	/**
	 * Transient fields like this one are left out of Java serialization, so of the fields declared
	 * here only page and count travel with a serialized instance.
	 */
	private transient String inCode;//接口码
	private int page;//页(当前页)
	private int count;//页面大小
	private transient String fileName;//导出的临时Excel文件名
	private transient String[] keys;//导出的列

	/**
	 * The no-arg constructor leaves inCode null until setInCode is called.
	 */
	public BaseInParamVO() {}
	public BaseInParamVO(String inCode) {
		this.inCode = inCode;
	}

	@Override
	public String getInCode() { return inCode; }
	public void setInCode(String inCode) { this.inCode = inCode; }
	public int getPage() { return page; }
	public void setPage(int page) { this.page = page; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public String[] getKeys() { return keys; }
	public void setKeys(String[] keys) { this.keys = keys; }
}
