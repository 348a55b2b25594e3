/*
 * Ordered list of CommonCol header cells for one header row, created on the first addColunm call.
 */
package com.framework.core.multitab;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * @desc 多层表头展示对象
 */
public class CommonVO implements Serializable, Cloneable {

    private static final long serialVersionUID = -4781334605307404644L;

    private LinkedList<CommonCol> list = null;

    /**
     * 增加一个表头列
     *
     * @param element
     */
    public void addColunm(CommonCol element) {
        // The list stays null until the first add, so getList returns null for an object with no
        // columns.
        if (list == null) {
            list = new LinkedList<>();
        }
        list.add(element);
    }

    /**
     * 设置表头列
     *
     * @param index
     * @param element
     */
    public void setColunm(int index, CommonCol element) {
        // index must lie within 0..size-1 of the columns already added.
        list.set(index, element);
    }

    public LinkedList<CommonCol> getList() {
        return list;
    }

}
