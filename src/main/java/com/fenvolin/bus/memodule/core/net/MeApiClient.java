/*
 * Each public method only supplies a path, the type to read the answer's data field as, and its
 * parameters as alternating name and value strings, and post does the rest. Failures never throw
 * to the caller. A non-zero code and any caught exception both end in onFailure, and only the
 * exception case passes a cause.
 */
package com.fenvolin.bus.memodule.core.net;

import android.os.Handler;
import android.os.Looper;

import com.fenvolin.bus.memodule.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zt.publicmodule.core.Constant.AppContext;
import com.zt.publicmodule.core.net.HttpCallback;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.net.bean.MsgDetail;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Calls to the app's server at me_api_base_url: a form post on its own thread, answered on the main
 * thread with the data when the code is 0, else with the msg.
 */
public class MeApiClient {
	private static MeApiClient instance;

	/**
	 * Synchronized so that two first calls on different threads still share one instance.
	 */
	public static synchronized MeApiClient getInstance() {
		if (instance == null) {
			instance = new MeApiClient();
		}
		return instance;
	}

	public void checkAccount(String mobile, int type, HttpCallback<Boolean> callback) {
		post("account/check", Boolean.class, callback, "mobile", mobile, "type", String.valueOf(type));
	}

	public void sendVerifyCode(String mobile, String type, HttpCallback<String> callback) {
		post("verifycode/send", String.class, callback, "mobile", mobile, "type", type);
	}

	public void login(int channelType, String mobile, String password, HttpCallback<LoginInfo> callback) {
		post("login", LoginInfo.class, callback, "channelType", String.valueOf(channelType), "mobile", mobile, "password", password);
	}

	public void getMessageList(int page, HttpCallback<List<MsgDetail>> callback) {
		// A TypeToken keeps the List<MsgDetail> element type, which a plain class literal would
		// lose, so Gson builds MsgDetail objects.
		post("message/list", new TypeToken<List<MsgDetail>>() {
		}.getType(), callback, "page", String.valueOf(page));
	}

	private <T> void post(String path, final Type type, final HttpCallback<T> callback, final String... params) {
		final String url = AppContext.getContext().getString(R.string.me_api_base_url) + path;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String form = "";
					// Parameters are read in pairs, so params needs an even length; ("page", "2")
					// gives page=2. Only values are URL-encoded, and names are sent as written.
					for (int i = 0; i < params.length; i += 2) {
						form += (i == 0 ? "" : "&") + params[i] + "=" + URLEncoder.encode(params[i + 1], "UTF-8");
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// Enabling output turns the request into a POST, and the form becomes its
					// body.
					connection.setDoOutput(true);
					connection.getOutputStream().write(form.getBytes("UTF-8"));
					JsonObject answer = new JsonParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
					if (answer.get("code").getAsInt() == 0) {
						// Gson reads the data element as type, and a missing data element gives
						// null.
						T data = new Gson().fromJson(answer.get("data"), type);
						answer(callback, data, null, null);
					} else {
						answer(callback, null, null, answer.get("msg").getAsString());
					}
				} catch (Exception e) {
					answer(callback, null, e, "网络请求失败");
				}
			}
		}).start();
	}

	private <T> void answer(final HttpCallback<T> callback, final T data, final Throwable error, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// A null msg marks success. Every failure path passes a non-null msg, and error is
				// non-null only when an exception was caught.
				if (msg == null) {
					callback.onSuccess(data);
				} else {
					callback.onFailure(error, msg);
				}
			}
		});
	}
}
