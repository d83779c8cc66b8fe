// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): the address found for a point.
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.AndroidGeocoder;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String city;
    private final String district;
    private final String township;

    RegeocodeAddress(Address address) {
        formatAddress = AndroidGeocoder.line(address);
        city = AndroidGeocoder.city(address);
        district = AndroidGeocoder.text(address.getSubLocality());
        // Filled from the Android street name in this stub, while the SDK gives the township.
        township = AndroidGeocoder.text(address.getThoroughfare());
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }
}
