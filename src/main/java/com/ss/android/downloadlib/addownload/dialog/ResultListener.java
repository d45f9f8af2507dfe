/*
 * Receives the confirm dialog's outcome: the confirm button calls onConfirm, the cancel button or
 * an outside touch calls onCancel.
 */
package com.ss.android.downloadlib.addownload.dialog;

/**
 * ConfirmDialog的确认/取消结果
 */
public interface ResultListener {
    void onConfirm();

    void onCancel();
}
