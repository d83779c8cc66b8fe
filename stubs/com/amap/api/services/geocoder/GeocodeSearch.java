// Stand-in for the AMap search SDK (com.amap.api.services.geocoder): hands (reverse) geocoding to Android's Geocoder off the main thread and answers on it.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AndroidGeocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /**
     * Coordinate type of AMap points; Android's Geocoder is given them as they are.
     */
    public static final String AMAP = "amap";
    private static final int MAX_PLACES = 10;
    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * A point without an address gives a result whose address is null.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        AndroidGeocoder.runInBackground(new Runnable() {
            @Override
            public void run() {
                RegeocodeAddress address = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    List<Address> found = AndroidGeocoder.byPoint(context,
                            query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
                    if (!found.isEmpty()) {
                        address = new RegeocodeAddress(found.get(0));
                    }
                } catch (Exception e) {
                    // Any failure of Android's Geocoder gives CODE_AMAP_NETWORK_ERROR in this
                    // stub, whatever its cause, while the SDK answers with a code that names the
                    // cause.
                    code = AMapException.CODE_AMAP_NETWORK_ERROR;
                }
                final RegeocodeResult result = new RegeocodeResult(query, address);
                final int rCode = code;
                AndroidGeocoder.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(result, rCode);
                        }
                    }
                });
            }
        });
    }

    /**
     * Places without coordinates are left out.
     */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        AndroidGeocoder.runInBackground(new Runnable() {
            @Override
            public void run() {
                List<GeocodeAddress> addresses = new ArrayList<>();
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    for (Address found : AndroidGeocoder.byName(context,
                            AndroidGeocoder.inCity(query.locationName, query.city), MAX_PLACES)) {
                        if (found.hasLatitude() && found.hasLongitude()) {
                            addresses.add(new GeocodeAddress(found));
                        }
                    }
                } catch (Exception e) {
                    // As in the reverse lookup, every failure gives the network error code here.
                    code = AMapException.CODE_AMAP_NETWORK_ERROR;
                }
                final GeocodeResult result = new GeocodeResult(addresses);
                final int rCode = code;
                AndroidGeocoder.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGeocodeSearched(result, rCode);
                        }
                    }
                });
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
