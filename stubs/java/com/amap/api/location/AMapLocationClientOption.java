package com.amap.api.location;

/** AMap SDK stand-in: location options, which change nothing here. */
public class AMapLocationClientOption {
	/**
	 * In the SDK these switch to a single fix and choose the locating mode.
	 */
	public void setOnceLocation(boolean onceLocation) { }
	public void setLocationMode(AMapLocationMode mode) { }
	public enum AMapLocationMode { Hight_Accuracy }
}
