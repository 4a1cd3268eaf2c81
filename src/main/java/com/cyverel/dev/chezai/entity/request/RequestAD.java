/*
 * Carries the user id and ad id for an ad request; it has setters only.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 获取广告
 */
public class RequestAD {

    private int userId;
    private int adId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }
}
