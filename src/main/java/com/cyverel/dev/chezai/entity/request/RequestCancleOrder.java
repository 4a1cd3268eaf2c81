/*
 * Carries the user id and order id used both to give up an order and to start service.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 放弃订单或开始服务
 */
public class RequestCancleOrder {

    private int userId;
    private int orderId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
