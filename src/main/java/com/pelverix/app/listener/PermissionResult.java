/*
 * Reports whether a requested permission was granted or denied.
 */
package com.pelverix.app.listener;

/**
 * 权限申请结果回调
 */
public interface PermissionResult {

    void onGranted();

    void onDenied();
}
