/*
 * Holds only a login token, which callers set.
 */
package com.zt.publicmodule.core.net.bean;

/**
 * 当前用户的基本信息
 */
public class UserBaseInfo {
    private String loginToken;

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
