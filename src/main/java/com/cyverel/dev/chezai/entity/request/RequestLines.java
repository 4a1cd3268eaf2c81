/*
 * Carries the user id and a date string so the server can return that day's trips.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 获取车次列表
 */
public class RequestLines {

    private int userId;
    private String carDate;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCarDate(String carDate) {
        this.carDate = carDate;
    }
}
