/*
 * ListView that asks its listener for the next page when scrolling reveals the last item. It
 * registers itself as its own scroll listener, so setting another scroll listener would replace it
 * and stop the loading. The caller must call loadMoreComplete when a page arrives and
 * setHasMore(false) once there are no more pages.
 */
package com.cyverel.dev.chezai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑到底部自动加载更多的ListView
 */
public class PullToLoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener mListener;
    /**
     * Starts as true, so reaching the end requests a page before any page has reported back.
     */
    private boolean mHasMore = true;
    private boolean mLoading;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public PullToLoadMoreListView(Context context) {
        this(context, null);
    }

    public PullToLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public void loadMoreComplete() {
        mLoading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 最后一条可见, 还有更多且没在加载时, 加载下一页
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && mHasMore && !mLoading && mListener != null) {
            // Set before the listener is called, so scroll events during the load do not call it
            // again. Only loadMoreComplete clears the flag.
            mLoading = true;
            mListener.onLoadMore();
        }
    }
}
