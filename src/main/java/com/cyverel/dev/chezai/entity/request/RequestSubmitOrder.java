/*
 * Carries a quote for an order: user id, order id, price and the chosen vehicles.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 确认报价
 */
public class RequestSubmitOrder {

    private int userId;
    private double price;
    /**
     * Several vehicle ids go in this one string, since the request has a single field for them.
     */
    private String carIds;
    private int orderId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setCarIds(String carIds) {
        this.carIds = carIds;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
