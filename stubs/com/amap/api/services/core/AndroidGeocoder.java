// Stand-in for the AMap SDK (com.amap.api): the one android.location.Geocoder the stand-ins share, the worker thread that asks it, and the way back to the main thread.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Address fields as the stand-ins read them: name = feature name (else premises, else line 0),
 * address = address line 0, province = admin area, city = locality (else sub-admin area),
 * district = sub-locality, township and street = thoroughfare, street number = sub-thoroughfare.
 * A shadowed Geocoder answers every query with the same list, so tests give results through
 * get(context).
 */
public final class AndroidGeocoder {
    private static final long NAME_TIMEOUT_S = 20;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable work) {
            Thread thread = new Thread(work, "amap-geocoder");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static Context owner;
    private static Geocoder geocoder;

    private AndroidGeocoder() {
    }

    /**
     * One geocoder per application.
     */
    public static synchronized Geocoder get(Context context) {
        Context application = context.getApplicationContext();
        if (geocoder == null || owner != application) {
            owner = application;
            geocoder = new Geocoder(application, Locale.CHINA);
        }
        return geocoder;
    }

    public static void runInBackground(Runnable work) {
        WORKER.execute(work);
    }

    public static void runOnMain(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    public static List<Address> byPoint(Context context, double latitude, double longitude, int max) throws IOException {
        List<Address> found = get(context).getFromLocation(latitude, longitude, max);
        return found == null ? new ArrayList<Address>() : found;
    }

    /**
     * From Android 13 the lookup answers through a listener, which this waits for.
     */
    public static List<Address> byName(Context context, String name, int max) throws IOException {
        if (Build.VERSION.SDK_INT < 33) {
            List<Address> found = get(context).getFromLocationName(name, max);
            return found == null ? new ArrayList<Address>() : found;
        }
        final List<Address> found = new ArrayList<>();
        final String[] error = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        get(context).getFromLocationName(name, max, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                found.addAll(addresses);
                done.countDown();
            }

            @Override
            public void onError(String message) {
                error[0] = message == null ? "geocoder error" : message;
                done.countDown();
            }
        });
        try {
            if (!done.await(NAME_TIMEOUT_S, TimeUnit.SECONDS)) {
                throw new IOException("geocoder timeout");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (error[0] != null) {
            throw new IOException(error[0]);
        }
        return found;
    }

    /**
     * Puts the city before a name that does not already hold it.
     */
    public static String inCity(String name, String city) {
        return TextUtils.isEmpty(city) || name.contains(city) ? name : city + name;
    }

    public static String text(String value) {
        return value == null ? "" : value;
    }

    public static String line(Address address) {
        return address.getMaxAddressLineIndex() >= 0 ? text(address.getAddressLine(0)) : "";
    }

    public static String city(Address address) {
        return text(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
    }

    public static String name(Address address) {
        if (!TextUtils.isEmpty(address.getFeatureName())) {
            return address.getFeatureName();
        }
        return !TextUtils.isEmpty(address.getPremises()) ? address.getPremises() : line(address);
    }
}
