package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

/**
 * Holds the application context. The library's caller sets it once before using the library.
 */
public class DownloadComponentManager {
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
