/*
 * Carries the mobile number for a verification code request.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 获取验证码
 */
public class RequestCode {

    private String mobile;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
