package com.ss.android.socialbase.appdownloader.view;

import android.app.Fragment;
import android.content.Intent;
import android.provider.Settings;

import com.ss.android.socialbase.appdownloader.notification.NotificationPermissionHelper;

/**
 * Headless fragment that opens this app's notification settings. When the user comes back, every
 * queued request is answered with the setting as it is then.
 */
public class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1;

    public void requestPermission() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            NotificationPermissionHelper.dismissDialog(NotificationPermissionHelper.areNotificationsEnabled());
        }
    }
}
