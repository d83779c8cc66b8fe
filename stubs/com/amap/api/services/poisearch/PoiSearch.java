// Stand-in for the AMap search SDK (com.amap.api.services.poisearch): finds places with Android's Geocoder off the main thread and answers on it.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AndroidGeocoder;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * A keyword is looked up by name (in the query's city); with no keyword a bound asks for the
     * addresses around its centre. Within a bound, places farther than its radius are left out
     * and the rest may be sorted nearest first. Places without coordinates are left out.
     */
    public void searchPOIAsyn() {
        final SearchBound around = bound;
        AndroidGeocoder.runInBackground(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> pois = new ArrayList<>();
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    int wanted = (query.pageNum + 1) * query.pageSize;
                    // With no keyword, this stub lists the addresses Android's Geocoder gives for
                    // the bound's centre, not the places around that point that the SDK's search
                    // returns.
                    List<Address> found = around != null && TextUtils.isEmpty(query.keyword)
                            ? AndroidGeocoder.byPoint(context, around.center.getLatitude(), around.center.getLongitude(), wanted)
                            : AndroidGeocoder.byName(context, AndroidGeocoder.inCity(query.keyword, query.city), wanted);
                    List<Address> kept = new ArrayList<>();
                    for (Address address : found) {
                        if (address.hasLatitude() && address.hasLongitude()
                                && (around == null || around.distanceTo(address) <= around.radius)) {
                            kept.add(address);
                        }
                    }
                    if (around != null && around.distanceSort) {
                        Collections.sort(kept, new Comparator<Address>() {
                            @Override
                            public int compare(Address a, Address b) {
                                return Float.compare(around.distanceTo(a), around.distanceTo(b));
                            }
                        });
                    }
                    for (int i = query.pageNum * query.pageSize; i < Math.min(kept.size(), wanted); i++) {
                        pois.add(new PoiItem(kept.get(i)));
                    }
                } catch (Exception e) {
                    // Every failure gives the network error code here, whatever its cause.
                    code = AMapException.CODE_AMAP_NETWORK_ERROR;
                }
                final PoiResult result = new PoiResult(query, pois);
                final int rCode = code;
                AndroidGeocoder.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(result, rCode);
                        }
                    }
                });
            }
        });
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageNum;
        int pageSize = 20;

        /**
         * The category is not something Android's Geocoder can filter by.
         */
        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            radius = radiusInMeters;
            distanceSort = isDistanceSort;
        }

        float distanceTo(Address address) {
            float[] metres = new float[1];
            Location.distanceBetween(center.getLatitude(), center.getLongitude(),
                    address.getLatitude(), address.getLongitude(), metres);
            return metres[0];
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * Nothing in this stub calls onPoiItemSearched, since it has no search by POI id; the SDK
         * answers searchPOIIdAsyn through it.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
