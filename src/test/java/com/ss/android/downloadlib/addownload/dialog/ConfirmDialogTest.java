/*
 * Robolectric tests for ConfirmDialog. Each test builds a dialog over a fresh Activity, shows it,
 * and appends every callback to a shared log string, so both the order and the count of results
 * can be compared exactly. The tests check which texts appear, that each button fires exactly one
 * matching callback and closes both the dialog and the Activity, that an outside touch cancels
 * only when that is enabled, and that the back key does nothing.
 */
package com.ss.android.downloadlib.addownload.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    private Activity activity;
    /**
     * Each callback appends a token ending in ";", so a double call shows as two tokens and an
     * empty string means no callback fired.
     */
    private final StringBuilder results = new StringBuilder();
    private final ResultListener listener = new ResultListener() {
        @Override
        public void onConfirm() {
            results.append("confirm;");
        }

        @Override
        public void onCancel() {
            results.append("cancel;");
        }
    };

    @Before
    public void setUp() {
        // setup() drives the Activity to resumed, so the dialog has a live window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ConfirmDialog show(String deleteText, boolean canceledOnTouchOutside) {
        ConfirmDialog dialog = new ConfirmDialog.Builder(activity).setMessage("Delete the file?")
                .setConfirmText("Yes").setDeleteText(deleteText).setListener(listener)
                .setCallback(() -> results.append("delete;"))
                .setCanceledOnTouchOutside(canceledOnTouchOutside).build();
        dialog.show();
        return dialog;
    }

    private String text(ConfirmDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsSetTextsAndKeepsTheLayoutsForUnsetOnes() {
        // With no delete text, the delete button stays hidden and the cancel button keeps the
        // layout's own string.
        ConfirmDialog dialog = show(null, false);
        assertEquals("Delete the file?", text(dialog, R.id.message_tv));
        assertEquals("Yes", text(dialog, R.id.confirm_tv));
        assertEquals(activity.getString(R.string.ttdownloader_cancel), text(dialog, R.id.cancel_tv));
        assertEquals(View.GONE, dialog.findViewById(R.id.delete_tv).getVisibility());

        dialog = show("Remove", false);
        assertEquals("Remove", text(dialog, R.id.delete_tv));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.delete_tv).getVisibility());
    }

    @Test
    public void eachButtonReportsItsOwnResultOnceAndFinishesTheActivity() {
        int[] ids = {R.id.confirm_tv, R.id.cancel_tv, R.id.delete_tv};
        String[] expected = {"confirm;", "cancel;", "delete;"};
        for (int i = 0; i < ids.length; i++) {
            // Each click finishes the Activity, so every round needs a fresh Activity and an
            // emptied log.
            setUp();
            results.setLength(0);
            ConfirmDialog dialog = show("Remove", false);
            dialog.findViewById(ids[i]).performClick();
            assertEquals(expected[i], results.toString());
            assertFalse(dialog.isShowing());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void touchOutsideCancelsOnlyWhenEnabled() {
        // ACTION_OUTSIDE is the event a window receives for a touch beyond its bounds.
        MotionEvent outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0);
        ConfirmDialog dialog = show(null, false);
        dialog.onTouchEvent(outside);
        assertTrue(dialog.isShowing());
        assertEquals("", results.toString());

        // The log is still empty after the first case, so "cancel;" proves that only the enabled
        // dialog reacted.
        dialog = show(null, true);
        dialog.onTouchEvent(outside);
        assertFalse(dialog.isShowing());
        assertEquals("cancel;", results.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyLeavesTheDialogOpen() {
        ConfirmDialog dialog = show(null, false);
        View decor = dialog.getWindow().getDecorView();
        // Both halves of a back press are sent, since a dialog acts on the release; the dialog
        // must stay open and report nothing.
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        assertEquals("", results.toString());
        assertFalse(activity.isFinishing());
    }
}
