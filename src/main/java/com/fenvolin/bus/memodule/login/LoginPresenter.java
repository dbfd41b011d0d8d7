/*
 * Handles the login screen: checking an account, sending a verification code, and password login.
 * The view must be an Activity, since it is cast and used for toasts, network checks and
 * finishing. login validates input locally, calls the API, and on success stores the session in
 * UserManager, resets the pay cache, and notifies listeners through EventBus and the pay helpers.
 * After a 500 ms delay it may open the bus-pay screen, then finishes the activity with result 18.
 */
package com.fenvolin.bus.memodule.login;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenvolin.bus.memodule.R;
import com.fenvolin.bus.memodule.contract.LoginContract;
import com.fenvolin.bus.memodule.core.net.MeApiClient;
import com.zt.paymodule.activity.TakeBusNewActivity;
import com.zt.paymodule.helper.PayCache;
import com.zt.paymodule.helper.PayHelper;
import com.zt.paymodule.helper.PayUserManager;
import com.zt.publicmodule.core.model.ClientEvent;
import com.zt.publicmodule.core.net.HttpCallback;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.net.bean.UserBaseInfo;
import com.zt.publicmodule.core.utils.NetworkUtils;
import com.zt.publicmodule.core.utils.StringUtils;
import com.zt.publicmodule.core.utils.ToastUtils;
import com.zt.publicmodule.core.utils.UserManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter {
	private static final String TAG = "LoginPresenter";
	private LoginContract.LoginView view;
	private Activity activity;

	public LoginPresenter(LoginContract.LoginView view) {
		this.view = view;
		activity = (Activity) this.view;
	}

	/**
	 * Returns the userId of the first entry with this channelId, or the nested user's id when the
	 * entry's own id is empty, and returns null for a null list or no match.
	 */
	private String findUserId(List<LoginInfo.ThridUserListEntity> thridUserList,int channelId) {
		if (thridUserList != null) {
			for (LoginInfo.ThridUserListEntity entity : thridUserList) {
				if (entity.getChannelId() == channelId) {
					if (!TextUtils.isEmpty(entity.getUserId())){
						return entity.getUserId();
					}else {
						return entity.getUser().getUserId();
					}

				}
			}
		}
		return null;
	}

	/**
	 * Like findUserId, but reads the access token from the nested user of the first matching
	 * entry.
	 */
	private String findAccessToken(List<LoginInfo.ThridUserListEntity> thridUserList,int channelId) {
		if (thridUserList != null) {
			for (LoginInfo.ThridUserListEntity entity : thridUserList) {
				if (entity.getChannelId() == channelId) {
					return entity.getUser().getAccessToken();
				}
			}
		}
		return null;
	}

	public void checkAccount(String username) {
		MeApiClient.getInstance().checkAccount(username, 0, new HttpCallback<Boolean>() {
					@Override
					public void onFailure(Throwable error, String msg) {
						// On failure the view is not called back, and only the message is shown.
						ToastUtils.show(msg);
					}

					@Override
					public void onSuccess(Boolean data) {
						view.onAccountChecked(data);
					}
				});
	}

	public void sendVerifyCode(String mobile, String type){
		MeApiClient.getInstance().sendVerifyCode(mobile, type, new HttpCallback<String>() {
					@Override
					public void onFailure(Throwable error, String msg) {
						ToastUtils.show(msg);
					}

					@Override
					public void onSuccess(String data) {
						Log.d(TAG, "verifyCode received");
						view.onVerifyCode(data);
					}
				});
	}

	public void login(String username,String password,int channelType,final String source) {

		// Network availability is checked first, so an offline device never reaches the input
		// checks or the request.
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			ToastUtils.show(R.string.net_disabled);
			return;
		}

		if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
			Toast.makeText(activity, "信息不完整", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!StringUtils.isMobile(username)) {
			Toast.makeText(activity, "手机格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}

		MeApiClient.getInstance().login(channelType, username, password, new HttpCallback<LoginInfo>() {
			@Override
			public void onFailure(Throwable error, String msg) {
				// onLoginDone runs on both failure and success, so the view can end its busy state
				// either way.
				view.onLoginDone();
				ToastUtils.show(msg);
			}

			@Override
			public void onSuccess(final LoginInfo loginInfo) {
				final LoginInfo.LoginAccountEntity loginAccount=	loginInfo.getLoginAccount();
				final String loginAccountId= loginAccount.getLoginAccountId();
				String loginToken = loginInfo.getLoginToken();
				UserManager.getInstance().setLogin(true);
				UserManager.getInstance().setLoginAccount(loginAccount);
				UserManager.getInstance().setLoginAccountId(loginAccountId);
				List<LoginInfo.ThridUserListEntity> thridUserList = loginInfo.getThridUserList();
				UserManager.getInstance().setThirdUserList(thridUserList);
				String thirdUserId = findUserId(thridUserList,1);
				String thirdAccessToken = findAccessToken(thridUserList,1);
				// A new UserBaseInfo that holds only the login token replaces whatever was stored
				// before.
				UserBaseInfo userInfo = new UserBaseInfo();
				userInfo.setLoginToken(loginToken);
				UserManager.getInstance().setUserBaseInfo(userInfo);
				PayCache.getInstance(activity).setCachedData("");
				view.onLoginDone();
				ToastUtils.show("登录成功");
				// Listeners for "user_log_suc" get no payload, so they must read the session from
				// UserManager.
				EventBus.getDefault().post(new ClientEvent("user_log_suc", null));
				PayUserManager.getInstance().refresh(null);
				PayHelper.onUserLogin();
				// The Handler uses the looper of the thread that runs onSuccess, and the activity
				// closes 500 ms after the success toast.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						// Only the "pay_login" source opens TakeBusNewActivity with "selfCard"
						// before this activity finishes.
						if ("pay_login".equals(source)){
							TakeBusNewActivity.start(activity,"selfCard");
						}
						// Result code 18 tells the calling activity that login succeeded.
						activity.setResult(18);
						activity.finish();
					}
				},500);

			}
		});
	}
}
