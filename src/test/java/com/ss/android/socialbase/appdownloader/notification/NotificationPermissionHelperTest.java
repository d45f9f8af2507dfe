/*
 * Robolectric tests for NotificationPermissionHelper. Two requests made while the dialog is open
 * share one dialog, and however the dialog ends, each queued callback gets exactly one answer. No
 * or back denies; Yes opens the app's notification settings through a PermissionFragment tagged
 * "l", and on return it answers with the setting as it then stands. A finishing Activity is denied
 * without any dialog. tearDown calls dismissDialog(false) after each test, so a dialog or request
 * left by one test cannot reach the next.
 */
package com.ss.android.socialbase.appdownloader.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.socialbase.appdownloader.callback.PermissionCallback;
import com.ss.android.socialbase.appdownloader.view.PermissionFragment;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow lets a test switch the platform's notifications-enabled flag that
     * areNotificationsEnabled reports.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
    private Activity activity;
    /**
     * A separate log for each request tells the two queued requests apart.
     */
    private final StringBuilder first = new StringBuilder();
    private final StringBuilder second = new StringBuilder();

    private static PermissionCallback recorder(StringBuilder log) {
        return new PermissionCallback() {
            @Override
            public void onGranted() {
                log.append("granted;");
            }

            @Override
            public void onDenied() {
                log.append("denied;");
            }
        };
    }

    @Before
    public void setUp() {
        DownloadComponentManager.setAppContext(app);
        // Each test gets a fresh resumed Activity, since one of the tests finishes its Activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        NotificationPermissionHelper.dismissDialog(false);
    }

    private AlertDialog askTwice() {
        NotificationPermissionHelper.showPermissionDialog(activity, recorder(first));
        NotificationPermissionHelper.showPermissionDialog(activity, recorder(second));
        // The second call must join the open dialog instead of showing another.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void oneDialogWithTheStringsAndNoDeniesEveryQueuedRequestOnce() {
        AlertDialog dialog = askTwice();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals(app.getString(R.string.tz_appdownloader_notification_request_title), shadow.getTitle());
        assertEquals(app.getString(R.string.tz_appdownloader_notification_request_message), shadow.getMessage());
        assertEquals(app.getString(R.string.tz_appdownloader_notification_request_btn_yes),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(app.getString(R.string.tz_appdownloader_notification_request_btn_no),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs anything the click posted before the asserts check the logs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("denied;", first.toString());
        assertEquals("denied;", second.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backKeyDeniesOnItsRelease() {
        AlertDialog dialog = askTwice();
        View decor = dialog.getWindow().getDecorView();
        // The key-down alone must not answer anything; the denial comes only on release.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("", first.toString());
        assertTrue(dialog.isShowing());
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("denied;", first.toString());
        assertEquals("denied;", second.toString());
    }

    @Test
    public void finishingActivityIsDeniedAtOnceAndGrantedViaFragment() {
        // The Activity is finished first, so the helper must deny at once instead of showing a
        // dialog on it.
        activity.finish();
        NotificationPermissionHelper.showPermissionDialog(activity, recorder(first));
        assertEquals("denied;", first.toString());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // The fragment path still answers on a finishing Activity, here with granted.
        NotificationPermissionHelper.showViaFragment(activity, recorder(second));
        assertEquals("granted;", second.toString());
    }

    @Test
    public void yesOpensTheSettingsAndTheReturnAnswersEveryRequest() {
        notifications.setNotificationsEnabled(false);
        askTwice().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes adds a PermissionFragment under tag "l", which launches the settings screen.
        assertTrue(activity.getFragmentManager().findFragmentByTag("l") instanceof PermissionFragment);

        // The settings Intent must name this app's package.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Nothing is answered until the user comes back from settings.
        assertEquals("", first.toString());

        notifications.setNotificationsEnabled(true);
        // PermissionFragment checks only the request code, so RESULT_CANCELED still grants once
        // the setting is on.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("granted;", first.toString());
        assertEquals("granted;", second.toString());
    }

    @Test
    public void secondRequestReusesTheFragment() {
        NotificationPermissionHelper.showViaFragment(activity, recorder(first));
        Object fragment = activity.getFragmentManager().findFragmentByTag("l");
        // A second request finds the existing fragment under tag "l" and adds no new one.
        NotificationPermissionHelper.showViaFragment(activity, recorder(first));
        assertSame(fragment, activity.getFragmentManager().findFragmentByTag("l"));
        assertEquals(1, activity.getFragmentManager().getFragments().size());
    }

    @Test
    public void notificationsEnabledFollowsThePlatformSetting() {
        // The result must follow the platform flag both ways.
        notifications.setNotificationsEnabled(false);
        assertFalse(NotificationPermissionHelper.areNotificationsEnabled());
        notifications.setNotificationsEnabled(true);
        assertTrue(NotificationPermissionHelper.areNotificationsEnabled());
    }
}
