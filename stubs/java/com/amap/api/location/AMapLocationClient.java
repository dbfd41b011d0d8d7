package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * AMap SDK stand-in: startLocation posts one fix read from the system
 * property "amap.location" ("lat,lng") to the main looper.
 */
public class AMapLocationClient {
	private AMapLocationListener listener;

	public AMapLocationClient(Context context) { }
	public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

	public void unRegisterLocationListener(AMapLocationListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	public void setLocationOption(AMapLocationClientOption option) { }

	/**
	 * Sends one fix only, while the SDK by default keeps sending fixes until stopLocation.
	 */
	public void startLocation() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.onLocationChanged(fix());
			}
		});
	}

	public void stopLocation() { }

	public void onDestroy() {
		listener = null;
	}

	private static AMapLocation fix() {
		AMapLocation location = new AMapLocation("lbs");
		try {
			String[] parts = System.getProperty("amap.location").split(",");
			location.setLatitude(Double.parseDouble(parts[0]));
			location.setLongitude(Double.parseDouble(parts[1]));
		} catch (RuntimeException e) {
			location.setErrorCode(12);
			location.setErrorInfo("未设置位置 (amap.location)");
		}
		return location;
	}
}
