// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): one place found for a name.
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.AndroidGeocoder;
import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final LatLonPoint latLonPoint;
    private final String formatAddress;

    /**
     * Only the point and the formatted line are kept here, while the SDK's GeocodeAddress also
     * gives province, city and district.
     */
    GeocodeAddress(Address address) {
        latLonPoint = new LatLonPoint(address.getLatitude(), address.getLongitude());
        formatAddress = AndroidGeocoder.line(address);
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
