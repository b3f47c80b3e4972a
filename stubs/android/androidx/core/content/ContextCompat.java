/*
 * Stand-in for androidx.core's ContextCompat (androidx.core:core, left out of the build so that no
 * androidx library joins the support-library app): the one member the served PDF viewer fork
 * calls, from com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle.
 */
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class ContextCompat {

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(Context context, int id) {
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getDrawable(id);
        }
        return context.getResources().getDrawable(id);
    }
}
