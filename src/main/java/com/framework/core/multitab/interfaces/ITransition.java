package com.framework.core.multitab.interfaces;

/**
 * @desc 转换接口
 */
public interface ITransition {

    /**
     * 获取计算后的值
     *
     * @return
     */
    Object getValue();

    /**
     * 计算传过来的值
     *
     * @return
     */
    String doTrans();

}
