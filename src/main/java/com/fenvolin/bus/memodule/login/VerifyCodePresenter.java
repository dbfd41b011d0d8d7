/*
 * Requests a verification code for a mobile number and type through MeApiClient. On success it
 * passes the returned string to the view, and on failure it only shows the message.
 */
package com.fenvolin.bus.memodule.login;

import android.app.Activity;
import android.util.Log;

import com.fenvolin.bus.memodule.contract.VerifyCodeContract;
import com.fenvolin.bus.memodule.core.net.MeApiClient;
import com.zt.publicmodule.core.net.HttpCallback;
import com.zt.publicmodule.core.utils.ToastUtils;

public class VerifyCodePresenter {
	private static final String TAG = "VerifyCodePresenter";
	private VerifyCodeContract.VerifyCodeView view;
	private Activity activity;
	
	public VerifyCodePresenter(VerifyCodeContract.VerifyCodeView view){
		this.view = view;
		// The view must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) view;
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
}
