package com.pelverix.app.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.pelverix.app.listener.PermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限请求: PermissionReq.with(this).permissions(...).result(...).request().
 * If every permission is already granted, onGranted is called at once. Otherwise the system asks,
 * and the screen must hand its onRequestPermissionsResult to {@link #onRequestPermissionsResult}.
 */
public class PermissionReq {

    private static final SparseArray<PermissionResult> sResults = new SparseArray<>();
    private static int sRequestCode;

    private final Activity mActivity;
    private final Fragment mFragment;
    private String[] mPermissions;
    private PermissionResult mResult;

    private PermissionReq(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static PermissionReq with(Activity activity) {
        return new PermissionReq(activity, null);
    }

    /**
     * The system's answer goes to the fragment's own onRequestPermissionsResult.
     */
    public static PermissionReq with(Fragment fragment) {
        return new PermissionReq(fragment.getActivity(), fragment);
    }

    public PermissionReq permissions(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public PermissionReq result(PermissionResult result) {
        mResult = result;
        return this;
    }

    public void request() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (mResult != null) {
                mResult.onGranted();
            }
            return;
        }
        // Request codes must fit in 16 bits for the support library.
        int requestCode = sRequestCode = (sRequestCode + 1) & 0xff;
        sResults.put(requestCode, mResult);
        String[] permissions = denied.toArray(new String[denied.size()]);
        if (mFragment != null) {
            mFragment.requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
        }
    }

    /**
     * Granted only when every asked permission is; an empty answer (the request was cancelled)
     * counts as denied.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResult result = sResults.get(requestCode);
        if (result == null) {
            return;
        }
        sResults.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.onGranted();
        } else {
            result.onDenied();
        }
    }
}
