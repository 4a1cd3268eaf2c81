/*
 * Carries the user id and ad id reported for an ad click; it has setters only.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 广告点击统计
 */
public class RequestClickID {

    private int userId;
    private int adId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }
}
