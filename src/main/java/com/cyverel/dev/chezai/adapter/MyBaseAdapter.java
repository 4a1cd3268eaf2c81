/*
 * Shows a list of items in an Android list view, with each row drawn by a BaseHolder that the
 * subclass supplies through getHolder. When no recycled view is passed in, getView creates a
 * holder and its row view and stores the holder in the view's tag. On reuse it reads the holder
 * back from the tag, and in both cases it hands the holder the item at that position.
 */
package com.cyverel.dev.chezai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyverel.dev.chezai.holder.BaseHolder;

import java.util.List;

/**
 * 列表适配器基类: 每行由一个BaseHolder展示, 通过行的tag复用
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

    private List<T> mDatas;
    /**
     * Starts at 1; the adapter only stores and returns it and never reads it itself.
     */
    private int pageIndex = 1;

    public MyBaseAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view shows nothing instead of asking for items.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            holder = getHolder();
            convertView = holder.initView();
            // The tag is the only link from a recycled view back to its holder.
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.setData(getItem(position));
        return convertView;
    }

    public abstract BaseHolder getHolder();

    public int getPageIndex() {
        return pageIndex;
    }

    public void setIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
