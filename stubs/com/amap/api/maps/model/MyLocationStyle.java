// Stand-in for the AMap SDK (com.amap.api.maps.model): how the map would show the user's own position (nothing is drawn).
package com.amap.api.maps.model;

public class MyLocationStyle {
    /**
     * Settings are only stored; unlike AMap's class, this stub has no getters to read them.
     */
    private int type;
    private BitmapDescriptor icon;
    private float strokeWidth;
    private int strokeColor;
    private int radiusFillColor;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        showMyLocation = show;
        return this;
    }
}
