/*
 * Holds the parsed registration reply: a status, a message and the new user's id and name.
 */
package com.cyverel.dev.chezai.entity.json;

/**
 * 注册用户信息
 */
public class RegistResponse {

    private String stat;
    private String message;
    private User data;

    public String getStat() {
        return stat;
    }

    public String getMessage() {
        return message;
    }

    public User getData() {
        return data;
    }

    public class User {
        /**
         * A String here, unlike the int userId in LoginResponse.User.
         */
        private String userId;
        private String userName;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
