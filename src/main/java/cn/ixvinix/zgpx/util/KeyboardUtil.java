/*
 * Measures the soft keyboard from a view's visible frame, and hides it through the input method
 * service.
 */
package cn.ixvinix.zgpx.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    /**
     * Height in pixels of the part of the root view covered by the soft keyboard (0 when hidden).
     */
    public static int getKeyboardHeight(View rootView) {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = rootView.getRootView().getHeight();
        // For example, a 2000 px root view whose visible frame ends at 1200 gives 800.
        return screenHeight - rect.bottom;
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the EditText's window token, so the field must be attached to a window for the
            // hide to take effect.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
