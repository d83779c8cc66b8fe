// Stand-in for the AMap location SDK (com.amap.api.location): an Android fix with an error code and the address found for it.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.services.core.AndroidGeocoder;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String city = "";
    private String district = "";
    private String street = "";
    private String streetNum = "";
    private String address = "";

    AMapLocation(Location fix) {
        super(fix);
    }

    static AMapLocation failure(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation(new Location(""));
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    void setAddress(Address found) {
        city = AndroidGeocoder.city(found);
        district = AndroidGeocoder.text(found.getSubLocality());
        street = AndroidGeocoder.text(found.getThoroughfare());
        streetNum = AndroidGeocoder.text(found.getSubThoroughfare());
        address = AndroidGeocoder.line(found);
    }

    /**
     * 0 for a fix; anything else means no position (see getErrorInfo).
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * 1 for a satellite fix, 0 for any other source.
     */
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 0;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public String getAddress() {
        return address;
    }
}
