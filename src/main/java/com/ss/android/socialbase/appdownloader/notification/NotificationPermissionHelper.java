/*
 * Asks the user for notification permission, first through a rationale AlertDialog and then
 * through a headless PermissionFragment that performs the actual request. All state is static:
 * callbacks from every caller are queued while one dialog is showing, so concurrent requests share
 * one dialog, and dismissDialog reports a single granted or denied result to the whole queue and
 * empties it. showPermissionDialog and dismissDialog synchronize on the class to guard that queue
 * and dialog reference. Failures are swallowed and reported as a result rather than thrown.
 */
package com.ss.android.socialbase.appdownloader.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.appdownloader.callback.PermissionCallback;
import com.ss.android.socialbase.appdownloader.view.PermissionFragment;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知权限的申请
 */
public class NotificationPermissionHelper {

    /**
     * Tag used to find an already attached PermissionFragment so the same activity does not get a
     * second one.
     */
    private static final String fragmentTag = "l";
    private static PermissionFragment permissionFragment;
    /**
     * Callers waiting for the result of the currently showing dialog; cleared only in
     * dismissDialog.
     */
    private static List<PermissionCallback> pendingCallbacks = new ArrayList<>();
    private static AlertDialog alertDialog;

    public static void showViaFragment(@NonNull final Activity activity, @NonNull final PermissionCallback callback) {
        try {
            // A missing or finishing activity cannot host the fragment, so the request is reported
            // as granted and skipped.
            if (activity == null || activity.isFinishing()) {
                callback.onGranted();
                return;
            }
            FragmentManager fragmentManager = activity.getFragmentManager();
            permissionFragment = (PermissionFragment) fragmentManager.findFragmentByTag(fragmentTag);
            if (permissionFragment == null) {
                permissionFragment = new PermissionFragment();
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state.
                fragmentManager.beginTransaction().add(permissionFragment, fragmentTag).commitAllowingStateLoss();
                try {
                    //立即执行已提交的事务，使fragmentManager.findFragmentByTag能找到，避免重复添加
                    fragmentManager.executePendingTransactions();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Runs for both a newly created fragment and one found by tag.
            permissionFragment.requestPermission();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                // Any failure in the fragment path is treated as granted so the caller is not left
                // waiting.
                callback.onGranted();
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
    }

    public static synchronized void showPermissionDialog(@NonNull final Activity activity,
                                                         @NonNull final PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            // Unlike showViaFragment, a missing or finishing activity here is reported as denied.
            if (activity == null || activity.isFinishing()) {
                callback.onDenied();
                return;
            }
            // String ids are resolved by name against the application context, not the activity.
            int title = ResourceLookup.getStringId(DownloadComponentManager.getAppContext(), "tz_appdownloader_notification_request_title");
            int message = ResourceLookup.getStringId(DownloadComponentManager.getAppContext(), "tz_appdownloader_notification_request_message");
            int confirmText = ResourceLookup.getStringId(DownloadComponentManager.getAppContext(), "tz_appdownloader_notification_request_btn_yes");
            final int cancelText = ResourceLookup.getStringId(DownloadComponentManager.getAppContext(), "tz_appdownloader_notification_request_btn_no");
            // Queued before the showing check, so a second caller while the dialog is open waits
            // for the same result instead of getting a new dialog.
            pendingCallbacks.add(callback);
            if (null != alertDialog && alertDialog.isShowing()) {
                return;
            }
            alertDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Forwards only the callback captured when this dialog was built; the queue is
                    // left as it is and emptied later by dismissDialog.
                    showViaFragment(activity, callback);
                    dialogInterface.cancel();
                    alertDialog = null;
                }
            }).setNegativeButton(cancelText, (dialog, which) -> dismissDialog(false)).setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        // The back key is consumed on both press and release but acted on only at
                        // release, so one press denies once.
                        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                            dismissDialog(false);
                        }
                        return true;
                    }
                    return false;
                }
            }).setCancelable(false).show();
        } catch (Throwable e) {
            e.printStackTrace();
            // A failure while building or showing the dialog denies all queued callers.
            dismissDialog(false);
        }
    }

    public static synchronized void dismissDialog(boolean granted) {
        try {
            if (alertDialog != null) {
                // Cancels the dialog and drops the reference so the next request creates a fresh
                // one.
                alertDialog.cancel();
                alertDialog = null;
            }
            for (PermissionCallback permissionCallback : pendingCallbacks) {
                if (permissionCallback != null) {
                    if (granted) {
                        permissionCallback.onGranted();
                    } else {
                        permissionCallback.onDenied();
                    }
                }
            }
            // 已通知的回调不再保留，避免下次重复回调
            pendingCallbacks.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断通知权限是否打开
     */
    public static boolean areNotificationsEnabled() {
        try {
            return NotificationManagerCompat.from(DownloadComponentManager.getAppContext()).areNotificationsEnabled();
        } catch (Throwable e) {
            e.printStackTrace();
            // If the check itself fails, notifications are assumed enabled so no permission prompt
            // is shown.
            return true;
        }
    }

}
