/*
 * Process-wide holder of login state, set piece by piece by login code. getUserId returns the
 * login account id as last set, and PayUserManager passes it to the balance query. It is null
 * until setLoginAccountId is called.
 */
package com.zt.publicmodule.core.utils;

import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.net.bean.UserBaseInfo;

import java.util.List;

/**
 * 当前登录用户
 */
public class UserManager {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final UserManager instance = new UserManager();
    private boolean login;
    private LoginInfo.LoginAccountEntity loginAccount;
    private String loginAccountId;
    private List<LoginInfo.ThridUserListEntity> thirdUserList;
    private UserBaseInfo userBaseInfo;

    public static UserManager getInstance() {
        return instance;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setLoginAccount(LoginInfo.LoginAccountEntity loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setThirdUserList(List<LoginInfo.ThridUserListEntity> thirdUserList) {
        this.thirdUserList = thirdUserList;
    }

    public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public String getUserId() {
        return loginAccountId;
    }
}
