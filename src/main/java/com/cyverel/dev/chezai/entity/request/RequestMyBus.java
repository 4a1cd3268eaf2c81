/*
 * Carries the user id and the paging values, page index and page size, for the vehicle list
 * request.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 我的车辆列表
 */
public class RequestMyBus {

    private int userId;
    private int pageIndex;
    private int paegSize;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPaegSize(int paegSize) {
        this.paegSize = paegSize;
    }
}
