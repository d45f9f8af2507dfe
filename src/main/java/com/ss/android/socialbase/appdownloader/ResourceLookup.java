/*
 * Turns resource names into integer ids through Resources.getIdentifier, with one public helper
 * per resource type. Every helper except getStringId reads the context held by
 * DownloadComponentManager, so setAppContext must have run before any of them is called.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

/**
 * Resolves resource ids by name at run time. Without a package the app's own package is used; a
 * name that no resource holds gives 0.
 */
public class ResourceLookup {

    public static int getId(String name) {
        return getIdentifier(name, "id", null);
    }

    public static int getDrawableId(String name) {
        return getIdentifier(name, "drawable", null);
    }

    public static int getDrawableId(String name, String packageName) {
        return getIdentifier(name, "drawable", packageName);
    }

    public static int getAttrId(String name, String packageName) {
        return getIdentifier(name, "attr", packageName);
    }

    public static int getColorId(String name) {
        return getIdentifier(name, "color", null);
    }

    public static int getStyleId(String name) {
        return getIdentifier(name, "style", null);
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout", null);
    }

    /**
     * Takes its own context, so this one works even before setAppContext has run.
     */
    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string", null);
    }

    /**
     * Shared path for the context-free helpers; a null package means the app's own resources.
     */
    private static int getIdentifier(String name, String type, String packageName) {
        return getIdentifier(DownloadComponentManager.getAppContext(), name, type, packageName);
    }

    /**
     * getIdentifier gives 0 when nothing matches; for example,
     * getDrawableId("tz_appdownloader_icon") gives 0 because that name exists as an id, not as a
     * drawable.
     */
    private static int getIdentifier(Context context, String name, String type, String packageName) {
        return context.getResources().getIdentifier(name, type,
                packageName != null ? packageName : context.getPackageName());
    }
}
