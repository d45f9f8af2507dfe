/*
 * Receives whether the user ended up allowing this app's notifications.
 */
package com.ss.android.socialbase.appdownloader.callback;

/**
 * 权限申请的结果
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
