// Stand-in for the AMap location SDK (com.amap.api.location): how a location client asks for fixes.
package com.amap.api.location;

public class AMapLocationClientOption {
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000;
    boolean onceLocation;
    boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    /**
     * The newest fix is the first one delivered here, so this only turns on once mode.
     */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        if (latest) {
            onceLocation = true;
        }
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }

    /**
     * Fixes come from the device and addresses from Android's Geocoder, so there is no HTTP request
     * to time out.
     */
    public AMapLocationClientOption setHttpTimeOut(long timeoutMs) {
        return this;
    }

    /**
     * Battery_Saving uses the network provider, Device_Sensors GPS, Hight_Accuracy both.
     */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
