/*
 * Maps a stored field value to a display name by passing type and the value's string form to
 * SysStaticDataUtil.getSysStaticDataCodeName.
 */
package com.framework.core.multitab.fun;

import com.framework.core.multitab.interfaces.ITransition;
import com.framework.core.util.SysStaticDataUtil;

/**
 * @desc 城市名称转换
 */
public class CityNameTransition implements ITransition {

    /**
     * 转换数据源(从数据表中查询的字段值)
     */
    private Object value;

    /**
     * 转换类型(如provincestr000)
     */
    private String type;

    public CityNameTransition(String type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public Object getValue() {

        return doTrans();
    }

    /**
     * A null value becomes the string "null" through String.valueOf, so the lookup still runs
     * instead of throwing.
     */
    @Override
    public String doTrans() {
        // 编码值显示为编码名称
        return SysStaticDataUtil.getSysStaticDataCodeName(type, String.valueOf(value));
    }

}
