package com.zt.publicmodule.core.utils;

/**
 * 当前登录用户
 */
public class UserManager {
    private static final UserManager instance = new UserManager();
    private String loginAccountId;

    public static UserManager getInstance() {
        return instance;
    }

    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public String getUserId() {
        return loginAccountId;
    }
}
