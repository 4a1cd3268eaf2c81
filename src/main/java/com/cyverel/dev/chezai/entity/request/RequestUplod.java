/*
 * Carries the platform name and user id sent with a head picture upload.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 上传头像
 */
public class RequestUplod {

    private String platform;
    private int userId;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
