/*
 * Login answer as Gson reads it: a token, the login account with its id, and per-channel users
 * that each hold a user with an id and an access token. Fields are filled only by deserialization,
 * so their names must match the JSON keys.
 */
package com.zt.publicmodule.core.net.bean;

import java.util.List;

/**
 * 登录接口返回的登录信息
 */
public class LoginInfo {
    private String loginToken;
    private LoginAccountEntity loginAccount;
    /**
     * Null when the answer has no such list.
     */
    private List<ThridUserListEntity> thridUserList;

    public String getLoginToken() {
        return loginToken;
    }

    public LoginAccountEntity getLoginAccount() {
        return loginAccount;
    }

    public List<ThridUserListEntity> getThridUserList() {
        return thridUserList;
    }

    /**
     * Only the account id is read from the account object.
     */
    public static class LoginAccountEntity {
        private String loginAccountId;

        public String getLoginAccountId() {
            return loginAccountId;
        }
    }

    /**
     * 登录账号在各个渠道的用户
     */
    public static class ThridUserListEntity {
        private int channelId;
        private String userId;
        private UserEntity user;

        public int getChannelId() {
            return channelId;
        }

        public String getUserId() {
            return userId;
        }

        public UserEntity getUser() {
            return user;
        }

        public static class UserEntity {
            private String userId;
            private String accessToken;

            public String getUserId() {
                return userId;
            }

            public String getAccessToken() {
                return accessToken;
            }
        }
    }
}
