/*
 * Keeps the logged-in user's balance in one process-wide instance. The balance is refreshed
 * through AccountCode's queryBalance, using the user id from UserManager, and the result object is
 * stored as a String.
 */
package com.zt.paymodule.helper;

import com.goldencode.lib.AccountCode;
import com.goldencode.lib.OnAccountCodeListener;
import com.zt.publicmodule.core.Constant.AppContext;
import com.zt.publicmodule.core.utils.UserManager;

/**
 * 登录用户的支付账户
 */
public class PayUserManager {
    private static final PayUserManager instance = new PayUserManager();
    private String balance;

    public static PayUserManager getInstance() {
        return instance;
    }

    /**
     * 重新查询登录用户的余额，完成后通知 callback（可以为 null）
     */
    public void refresh(final Callback callback) {
        // The user id is whatever UserManager last got, which can be null before login, and it is
        // passed as is.
        AccountCode.getInstance(AppContext.getContext()).queryBalance(UserManager.getInstance().getUserId(), "09015110", new OnAccountCodeListener() {
            @Override
            public void onFail(String resultCode, String resultMsg) {
                if (callback != null) {
                    callback.onRefreshed(false);
                }
            }

            @Override
            public void onSuccess(String resultCode, String resultMsg, Object result) {
                // On failure balance keeps its previous value.
                balance = (String) result;
                if (callback != null) {
                    callback.onRefreshed(true);
                }
            }
        });
    }

    public interface Callback {
        void onRefreshed(boolean success);
    }
}
