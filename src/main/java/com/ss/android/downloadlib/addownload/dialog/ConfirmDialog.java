/*
 * A dialog offering confirm, cancel and an optional delete choice, built through the nested
 * Builder and laid out from the ids returned by the overridable getters. Each button only records
 * which one was pressed and calls dismiss. The overridden dismiss is the single exit point: it
 * finishes the host activity and then reports one outcome, with confirm taking precedence over
 * delete and cancel as the fallback. The back key is swallowed, so the dialog closes only through
 * its buttons or through an outside touch when that is enabled.
 */
package com.ss.android.downloadlib.addownload.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.R;

/**
 * 确认/取消/删除选择弹窗，关闭时结束所在的Activity
 */
public class ConfirmDialog extends Dialog {
    /**
     * Host activity; it inflates the layout here and is finished whenever the dialog is dismissed.
     */
    private Activity activity;
    private ResultListener listener;
    private String messageText;
    private String confirmText;
    private String cancelText;
    private TextView confirmView;
    private TextView cancelView;
    private TextView messageView;
    /**
     * Set by the confirm button and read in dismiss to choose listener.onConfirm.
     */
    private boolean confirmed;
    private String deleteText;
    private TextView deleteView;
    /**
     * Set by the delete button; consulted only when confirmed is false.
     */
    private boolean deleted;
    /**
     * Invoked from dismiss only after the delete button is pressed, so callers that set a delete
     * text must also supply it.
     */
    private DeleteCallback callback;

    public ConfirmDialog(@NonNull Activity activity, String message, String confirmText, String cancelText, String deleteText, boolean canceledOnTouchOutside,
                         @NonNull ResultListener listener, DeleteCallback callback) {
        // Uses the SDK's translucent dialog style rather than the default dialog theme.
        super(activity, R.style.ttdownloader_translucent_dialog);
        this.activity = activity;
        this.listener = listener;
        this.messageText = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.deleteText = deleteText;
        this.callback = callback;
        // An outside touch cancels the dialog, and a Dialog cancel ends in dismiss, so it is
        // reported as listener.onCancel.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Runs from the constructor, so subclass overrides of getLayoutId, getConfirmId and
        // getCancelId must not depend on the subclass's own fields, which are not yet set.
        initView();
    }

    private void initView() {
        // Inflates with the application context and a null parent, so the root layout params from
        // the XML are not applied by a parent.
        LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
        setContentView(inflater.inflate(getLayoutId(), null));
        confirmView = findViewById(getConfirmId());
        cancelView = findViewById(getCancelId());
        messageView = findViewById(R.id.message_tv);
        deleteView = findViewById(R.id.delete_tv);
        // Empty or null texts leave the layout's default label in place, except for delete, which
        // is hidden instead.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(deleteText)) {
            deleteView.setText(deleteText);
        } else {
            // Without a delete text the delete button is removed entirely, which keeps callback
            // from being reached.
            deleteView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConfirmClicked();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCancelClicked();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClicked();
            }
        });
    }

    private void onDeleteClicked() {
        deleted = true;
        dismiss();
    }

    private void onConfirmClicked() {
        confirmed = true;
        dismiss();
    }

    private void onCancelClicked() {
        // Neither flag is set, so dismiss falls through to listener.onCancel.
        dismiss();
    }

    @Override
    public void dismiss() {
        // The outcome callbacks run after the window is closed and finish has been requested, so
        // they must not rely on this activity staying alive.
        super.dismiss();
        if (!activity.isFinishing()) {
            activity.finish();
        }
        // Example: pressing confirm sets confirmed, so onConfirm fires even if deleted were also
        // true.
        if (confirmed) {
            listener.onConfirm();
        } else if (deleted) {
            callback.delete();
        } else {
            listener.onCancel();
        }
    }

    //返回键拦截
    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Returning true for both down and up of the back key stops the default cancel, so back
        // never closes the dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //屏蔽返回键
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Overridable so a subclass with a different layout can point to its own button ids.
     */
    public int getConfirmId() {
        return R.id.confirm_tv;
    }

    public int getCancelId() {
        return R.id.cancel_tv;
    }

    public int getLayoutId() {
        return R.layout.ttdownloader_dialog_select_operation;
    }

    /**
     * Collects the arguments for the constructor; any field left unset is passed as null or false,
     * and listener must be set because dismiss always calls it on confirm or cancel.
     */
    public static class Builder {
        private String messageText;
        private String confirmText;
        private String cancelText;
        private String deleteText;
        private Activity activity;
        private ResultListener listener;
        private boolean canceledOnTouchOutside;
        private DeleteCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setDeleteText(String deleteText) {
            this.deleteText = deleteText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setListener(ResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCallback(DeleteCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setMessage(String message) {
            this.messageText = message;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public ConfirmDialog build() {
            return new ConfirmDialog(activity,
                    messageText, confirmText, cancelText, deleteText,
                    canceledOnTouchOutside, listener, callback);
        }
    }
}
