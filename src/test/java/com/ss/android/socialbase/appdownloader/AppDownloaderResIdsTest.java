/*
 * Robolectric tests that compare each AppDownloaderResIds getter with the matching compile-time R
 * constant and then use the ids. The notification layout is inflated and must contain every view
 * id, and the two progress ids must be ProgressBars. The title style must give a positive text
 * size and the title color. A last test shows ResourceLookup returning 0 for names that are
 * missing, of the wrong type or in the wrong package.
 */
package com.ss.android.socialbase.appdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDownloaderResIdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    {
        // JUnit creates a new instance for each test, so this initializer sets the context before
        // any getter runs.
        DownloadComponentManager.setAppContext(app);
    }

    @Test
    public void notificationLayoutHoldsEachLookedUpView() {
        // Each row pairs the expected R id with the getter's result; the loop below checks that
        // the two match and that the inflated layout holds that view.
        int[][] views = {{R.id.tz_appdownloader_root, AppDownloaderResIds.getRoot()},
                {R.id.tz_appdownloader_icon, AppDownloaderResIds.getIcon()},
                {R.id.tz_appdownloader_desc, AppDownloaderResIds.getDesc()},
                {R.id.tz_appdownloader_download_text, AppDownloaderResIds.getDownloadText()},
                {R.id.tz_appdownloader_download_size, AppDownloaderResIds.getDownloadSize()},
                {R.id.tz_appdownloader_download_status, AppDownloaderResIds.getDownloadStatus()},
                {R.id.tz_appdownloader_action, AppDownloaderResIds.getAction()},
                {R.id.tz_appdownloader_download_success, AppDownloaderResIds.getDownloadSuccess()},
                {R.id.tz_appdownloader_download_success_size, AppDownloaderResIds.getDownloadSuccessSize()},
                {R.id.tz_appdownloader_download_success_status, AppDownloaderResIds.getDownloadSuccessStatus()},
                {R.id.tz_appdownloader_download_progress, AppDownloaderResIds.getDownloadProgress()},
                {R.id.tz_appdownloader_download_progress_new, AppDownloaderResIds.getDownloadProgressNew()}};
        assertEquals(R.layout.tz_appdownloader_notification_layout, AppDownloaderResIds.getNotificationLayout());
        // No parent is passed, because only the view tree is needed for findViewById.
        View root = LayoutInflater.from(app).inflate(AppDownloaderResIds.getNotificationLayout(), null);
        for (int[] view : views) {
            assertEquals(view[0], view[1]);
            assertNotNull(root.findViewById(view[1]));
        }
        // The type checks catch an id that exists in the layout but names the wrong kind of view.
        assertTrue(root.findViewById(AppDownloaderResIds.getDownloadProgress()) instanceof ProgressBar);
        assertTrue(root.findViewById(AppDownloaderResIds.getDownloadProgressNew()) instanceof ProgressBar);
    }

    @Test
    public void otherGettersResolveTheAppsAndThePlatformsResources() {
        assertEquals(R.drawable.tz_appdownloader_action_new_bg, AppDownloaderResIds.getActionNewBg());
        assertEquals(R.drawable.tz_appdownloader_app_icon, AppDownloaderResIds.getAppIcon());
        assertEquals(R.color.tz_appdownloader_notification_material_background_color,
                AppDownloaderResIds.getNotificationBackgroundColor());
        // These icons come from android.R, so these getters must reach the platform package rather
        // than the app's.
        assertEquals(android.R.drawable.stat_sys_download, AppDownloaderResIds.getDownloadIcon());
        assertEquals(android.R.drawable.stat_sys_download_done, AppDownloaderResIds.getDownloadDoneIcon());
        assertEquals(android.R.drawable.stat_sys_warning, AppDownloaderResIds.getWarningIcon());
        // textSize and textColor are platform attributes; they are used below to read values out
        // of the title style.
        assertEquals(android.R.attr.textSize, AppDownloaderResIds.getTextSize());
        assertEquals(android.R.attr.textColor, AppDownloaderResIds.getTextColor());
        assertEquals(R.style.tz_appdownloader_style_notification_title, AppDownloaderResIds.getNotificationTitleStyle());
        assertEquals(R.color.tz_appdownloader_notification_title_color, AppDownloaderResIds.getNotificationTitleColor());
        // TypedArray index 0 is textSize and index 1 is textColor, following the order of the
        // array; 0 is the fallback when the style lacks an attribute, so a positive size proves
        // the style sets it.
        TypedArray title = app.obtainStyledAttributes(AppDownloaderResIds.getNotificationTitleStyle(),
                new int[]{AppDownloaderResIds.getTextSize(), AppDownloaderResIds.getTextColor()});
        assertTrue(title.getDimension(0, 0) > 0);
        assertEquals(app.getColor(AppDownloaderResIds.getNotificationTitleColor()), title.getColor(1, 0));
    }

    @Test
    public void aNameThatNoResourceHoldsGivesZero() {
        // No resource of any type has this name.
        assertEquals(0, ResourceLookup.getId("tz_appdownloader_missing"));
        // This name exists only as an id, so asking for a drawable gives 0.
        assertEquals(0, ResourceLookup.getDrawableId("tz_appdownloader_icon"));
        // The app's drawable is not in the platform package, so passing "android" gives 0.
        assertEquals(0, ResourceLookup.getDrawableId("tz_appdownloader_app_icon", "android"));
    }
}
