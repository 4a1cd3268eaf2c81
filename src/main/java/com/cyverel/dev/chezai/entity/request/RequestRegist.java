/*
 * Carries a user name, password and verification code, and serves both registration and password
 * reset.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 注册或找回密码
 */
public class RequestRegist {

    private String userName;
    private String password;
    private String verifyCode;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
