/*
 * Holds the parsed reply to a verification code request: a status, a message and a data object
 * with the code.
 */
package com.cyverel.dev.chezai.entity.json;

/**
 * 短信验证码
 */
public class CodeResponse {

    private String stat;
    private String message;
    private Code data;

    public String getStat() {
        return stat;
    }

    public String getMessage() {
        return message;
    }

    public Code getData() {
        return data;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing reply.
     */
    public class Code {
        private String verifyCode;

        public String getVerifyCode() {
            return verifyCode;
        }
    }
}
