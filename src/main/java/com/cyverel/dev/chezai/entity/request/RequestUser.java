/*
 * Carries the user name and password for a login request.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 登录
 */
public class RequestUser {

    private String userName;
    private String password;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
