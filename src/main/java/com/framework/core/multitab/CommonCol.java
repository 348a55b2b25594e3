/*
 * Holds one cell of a multi-level table header: a display title, plus either a fixed value or an
 * ITransition that supplies the value on demand, with optional transTitle and transValue strings.
 * getValue prefers the stored value and uses the transition only when no value is set, so a value
 * set later takes priority over the function.
 */
package com.framework.core.multitab;

import com.framework.core.multitab.interfaces.ITransition;

import java.io.Serializable;

/**
 * @desc 多层表头单元格
 */
public class CommonCol implements Serializable {

    private static final long serialVersionUID = 1439475216910242650L;

    public CommonCol(String title, ITransition transfun) {
        this.title = title;
        this.transfun = transfun;
    }

    public CommonCol(String title, Object value) {
        this.title = title;
        this.value = value;
    }

    public CommonCol(String title, Object value, String transValue) {
        this.title = title;
        this.value = value;
        this.transValue = transValue;
    }

    public CommonCol(String title, String transTitle, ITransition transfun) {
        this.title = title;
        this.transTitle = transTitle;
        this.transfun = transfun;
    }

    public CommonCol(String title, Object value, String transTitle, String transValue) {
        this.title = title;
        this.value = value;
        this.transTitle = transTitle;
        this.transValue = transValue;
    }

    private String title;// 展示的表头

    private Object value;   // 展示数据

    private String transTitle; // 展示表头转换字段

    private String transValue; // 展示表头数据替换字段

    private ITransition transfun; //转换函数

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getValue() {
        // Example: built with (title, fun), value is null, so fun.getValue() is returned; after
        // setValue(0) the stored 0 is returned instead. If both value and transfun are null, null
        // is returned.
        return value == null && transfun != null ? transfun.getValue() : value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getTransTitle() {
        return transTitle;
    }

    public void setTransTitle(String transTitle) {
        this.transTitle = transTitle;
    }

    /**
     * Returns the String given to the constructor or setter, typed as Object.
     */
    public Object getTransValue() {
        return transValue;
    }

    public void setTransValue(String transValue) {
        this.transValue = transValue;
    }

    public ITransition getTransfun() {
        return transfun;
    }

    public void setTransfun(ITransition transfun) {
        this.transfun = transfun;
    }

}
