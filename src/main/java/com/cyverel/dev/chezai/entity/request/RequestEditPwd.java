/*
 * Carries the user id with the old and new passwords for a password change; both passwords stay as
 * plain strings in this object.
 */
package com.cyverel.dev.chezai.entity.request;

/**
 * 修改密码
 */
public class RequestEditPwd {

    private int userId;
    private String oldPwd;
    private String newPwd;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }
}
