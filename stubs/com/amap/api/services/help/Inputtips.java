// Stand-in for the AMap search SDK (com.amap.api.services.help): suggests places for typed text with Android's Geocoder off the main thread and answers on it.
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AndroidGeocoder;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private static final int MAX_TIPS = 10;
    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * A failed lookup answers with an empty list and the error code.
     */
    public void requestInputtipsAsyn() {
        AndroidGeocoder.runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<Tip> tips = new ArrayList<>();
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    for (Address address : AndroidGeocoder.byName(context,
                            AndroidGeocoder.inCity(query.keyword, query.city), MAX_TIPS)) {
                        tips.add(new Tip(address));
                    }
                } catch (Exception e) {
                    tips.clear();
                    // Every failure gives CODE_AMAP_NETWORK_ERROR in this stub, whatever its
                    // cause, while the SDK reports a code for the cause.
                    code = AMapException.CODE_AMAP_NETWORK_ERROR;
                }
                final int rCode = code;
                AndroidGeocoder.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetInputtips(tips, rCode);
                        }
                    }
                });
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }
}
