/*
 * Holds the parsed login reply: a status, a message and the user with id, name and head picture
 * address.
 */
package com.cyverel.dev.chezai.entity.json;

/**
 * 登录用户信息
 */
public class LoginResponse {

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
         * Numeric here, while RegistResponse.User carries the user id as a String.
         */
        private int userId;
        private String userName;
        private String headPic;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadPic() {
            return headPic;
        }
    }
}
