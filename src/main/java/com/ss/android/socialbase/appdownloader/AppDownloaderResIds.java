/*
 * Maps each downloader UI element to a runtime resource id by looking up its name through
 * ResourceLookup instead of using compiled R constants. Calls that add "android" resolve platform
 * resources such as the system download, done and warning status-bar icons and the textSize and
 * textColor attributes, while the rest resolve the library's own tz_appdownloader resources in the
 * id, drawable, color, style or layout group matching the method used.
 */
package com.ss.android.socialbase.appdownloader;

/**
 * 资源ID支持
 */
public class AppDownloaderResIds {

    public static int getIcon() {
        // Looked up as a view id, not a drawable, so this names a view inside the notification
        // layout.
        return ResourceLookup.getId("tz_appdownloader_icon");
    }

    public static int getDownloadDoneIcon() {
        // The platform's download-finished status-bar icon, so it needs no drawable packaged with
        // the app.
        return ResourceLookup.getDrawableId("stat_sys_download_done", "android");
    }

    public static int getActionNewBg() {
        return ResourceLookup.getDrawableId("tz_appdownloader_action_new_bg");
    }

    public static int getDownloadProgressNew() {
        return ResourceLookup.getId("tz_appdownloader_download_progress_new");
    }

    public static int getDownloadSize() {
        return ResourceLookup.getId("tz_appdownloader_download_size");
    }

    public static int getDownloadProgress() {
        return ResourceLookup.getId("tz_appdownloader_download_progress");
    }

    public static int getDownloadSuccessSize() {
        return ResourceLookup.getId("tz_appdownloader_download_success_size");
    }

    public static int getTextSize() {
        // Resolves the framework's textSize attribute, used when reading text appearance values
        // from a style.
        return ResourceLookup.getAttrId("textSize", "android");
    }

    public static int getNotificationTitleColor() {
        return ResourceLookup.getColorId("tz_appdownloader_notification_title_color");
    }

    public static int getAction() {
        return ResourceLookup.getId("tz_appdownloader_action");
    }

    public static int getNotificationTitleStyle() {
        // Style resource used for the notification title text.
        return ResourceLookup.getStyleId("tz_appdownloader_style_notification_title");
    }

    public static int getRoot() {
        return ResourceLookup.getId("tz_appdownloader_root");
    }

    public static int getDownloadStatus() {
        return ResourceLookup.getId("tz_appdownloader_download_status");
    }

    public static int getTextColor() {
        return ResourceLookup.getAttrId("textColor", "android");
    }

    public static int getDesc() {
        return ResourceLookup.getId("tz_appdownloader_desc");
    }

    public static int getNotificationBackgroundColor() {
        return ResourceLookup.getColorId("tz_appdownloader_notification_material_background_color");
    }

    public static int getDownloadText() {
        return ResourceLookup.getId("tz_appdownloader_download_text");
    }

    public static int getDownloadSuccess() {
        return ResourceLookup.getId("tz_appdownloader_download_success");
    }

    public static int getDownloadSuccessStatus() {
        return ResourceLookup.getId("tz_appdownloader_download_success_status");
    }

    public static int getAppIcon() {
        return ResourceLookup.getDrawableId("tz_appdownloader_app_icon");
    }

    public static int getNotificationLayout() {
        // Layout inflated for the download notification; the view-id getters in this class name
        // views inside it.
        return ResourceLookup.getLayoutId("tz_appdownloader_notification_layout");
    }

    public static int getDownloadIcon() {
        // Platform in-progress download icon, the counterpart of the done and warning icons.
        return ResourceLookup.getDrawableId("stat_sys_download", "android");
    }

    public static int getWarningIcon() {
        return ResourceLookup.getDrawableId("stat_sys_warning", "android");
    }
}
