// Stand-in for the AMap search SDK (com.amap.api.services.help): one suggested place.
package com.amap.api.services.help;

import android.location.Address;
import android.text.TextUtils;

import com.amap.api.services.core.AndroidGeocoder;
import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final LatLonPoint point;
    private final String name;
    private final String district;

    /**
     * The district reads province, city and district in one, e.g. 贵州省贵阳市观山湖区.
     */
    Tip(Address address) {
        point = address.hasLatitude() && address.hasLongitude()
                ? new LatLonPoint(address.getLatitude(), address.getLongitude()) : null;
        name = AndroidGeocoder.name(address);
        String province = AndroidGeocoder.text(address.getAdminArea());
        String city = AndroidGeocoder.city(address);
        district = province + (TextUtils.equals(province, city) ? "" : city) + AndroidGeocoder.text(address.getSubLocality());
    }

    /**
     * Null for a suggestion without coordinates.
     */
    public LatLonPoint getPoint() {
        return point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }
}
