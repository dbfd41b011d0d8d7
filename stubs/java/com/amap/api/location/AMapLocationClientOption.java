package com.amap.api.location;

/** Stand-in for the AMap SDK: location options, which change nothing here. */
public class AMapLocationClientOption {
    public void setOnceLocation(boolean onceLocation) {
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public enum AMapLocationMode { Hight_Accuracy }
}
