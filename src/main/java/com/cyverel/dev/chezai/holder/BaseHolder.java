/*
 * Base for list row holders: subclasses build the row in initView and redraw it in refreshView.
 */
package com.cyverel.dev.chezai.holder;

import android.view.View;

/**
 * 列表行的基类: initView创建行布局, setData后refreshView展示数据
 */
public abstract class BaseHolder<T> {

    private T data;

    public abstract View initView();

    protected abstract void refreshView();

    public void setData(T data) {
        // The data is stored before refreshView so the subclass can read the new item through
        // getData.
        this.data = data;
        refreshView();
    }

    public T getData() {
        return data;
    }
}
