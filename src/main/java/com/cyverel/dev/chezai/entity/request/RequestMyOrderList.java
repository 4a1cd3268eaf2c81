/*
 * Carries the user id and a numeric order status used to filter the user's order list.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 我的订单列表
 */
public class RequestMyOrderList {

    private int userId;
    private int orderStatus;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
