/*
 * Carries only the user id for the list of orders waiting for a quote.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 待报价订单列表
 */
public class RequestOrderList {

    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
