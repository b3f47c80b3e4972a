/*
 * Creates indefinite snackbars with a chosen background and remembers the last one, so other code
 * can dismiss it.
 */
package cn.ixvinix.zgpx.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    /**
     * Only replaced by the next showSnackbar call, never cleared.
     */
    private static Snackbar lastSnackbar ;

    public static Snackbar showSnackbar(View view, String msg, int bgColor) {

        // LENGTH_INDEFINITE stays until it is dismissed; despite the method's name, the caller
        // must call show().
        lastSnackbar = Snackbar.make(view, msg,Snackbar.LENGTH_INDEFINITE);
        setSnackbarColor(lastSnackbar,bgColor);
        return lastSnackbar;
    }

    public static Snackbar getLastSnackbar() {
        return lastSnackbar;
    }

    public static void  setSnackbarColor(Snackbar snackbar,int bgColor) {
        View view = snackbar.getView();
        if(view != null ) {
            view.setBackgroundColor(bgColor);
        }
    }
}
