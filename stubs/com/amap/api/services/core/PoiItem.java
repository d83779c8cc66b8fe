// Stand-in for the AMap search SDK (com.amap.api.services.core): one place found by a POI search.
package com.amap.api.services.core;

import android.location.Address;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;
    private final String provinceName;
    private final String cityName;
    private final String adName;

    /**
     * This stub fills the item from an Android Address, while the SDK's PoiItem is built from an
     * id, point, title and snippet.
     */
    public PoiItem(Address address) {
        title = AndroidGeocoder.name(address);
        snippet = AndroidGeocoder.line(address);
        latLonPoint = new LatLonPoint(address.getLatitude(), address.getLongitude());
        provinceName = AndroidGeocoder.text(address.getAdminArea());
        cityName = AndroidGeocoder.city(address);
        adName = AndroidGeocoder.text(address.getSubLocality());
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }
}
