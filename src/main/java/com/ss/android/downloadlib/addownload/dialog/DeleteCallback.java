/*
 * One-method callback the confirm dialog runs when its delete button is clicked.
 */
package com.ss.android.downloadlib.addownload.dialog;

/**
 * ConfirmDialog的删除结果
 */
public interface DeleteCallback {
    void delete();
}
