// Stand-in for the AMap location SDK (com.amap.api.location): hands on to Android's LocationManager and tells the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.services.core.AndroidGeocoder;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    /**
     * Error code of a client that may not read the location.
     */
    private static final int ERROR_NO_PERMISSION = 12;
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            report(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Listens on the providers the mode names and also reports the newest last known fix at once,
     * if there is one.
     */
    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (option.locationMode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        providers.retainAll(manager.getAllProviders());
        Location newest = null;
        try {
            for (String provider : providers) {
                manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            }
        } catch (SecurityException e) {
            manager.removeUpdates(updates);
            deliver(AMapLocation.failure(ERROR_NO_PERMISSION, "缺少定位权限"));
            return;
        }
        if (newest != null) {
            report(newest);
        }
    }

    public void stopLocation() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * The address is looked up off the main thread; a fix whose address cannot be found still
     * counts, with empty address fields.
     */
    private void report(Location fix) {
        final AMapLocation location = new AMapLocation(fix);
        final boolean needAddress = option.needAddress;
        AndroidGeocoder.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (needAddress) {
                    try {
                        List<Address> found = AndroidGeocoder.byPoint(context, location.getLatitude(), location.getLongitude(), 1);
                        if (!found.isEmpty()) {
                            location.setAddress(found.get(0));
                        }
                    } catch (Exception e) {
                        // No address for this fix.
                    }
                }
                deliver(location);
            }
        });
    }

    /**
     * Only a started client reports; in once mode the first report stops it.
     */
    private void deliver(final AMapLocation location) {
        AndroidGeocoder.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) {
                    return;
                }
                if (option.onceLocation || location.getErrorCode() != 0) {
                    stopLocation();
                }
                listener.onLocationChanged(location);
            }
        });
    }
}
