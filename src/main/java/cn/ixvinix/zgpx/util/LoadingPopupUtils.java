/*
 * Builds an unshown PopupWindow of 85×30 dp around the loading layout; the caller shows it.
 */
package cn.ixvinix.zgpx.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.ixvinix.zgpx.R;

public class LoadingPopupUtils {
    public static PopupWindow createLoadingPopup(Context context){
        View contentView = LayoutInflater.from(context).inflate(R.layout.loading_layout,null,false);
        // 单位dp
        int  width =(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,85,context.getResources().getDisplayMetrics());
        int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30,context.getResources().getDisplayMetrics());
        return new PopupWindow(contentView,width,height);
    }
}
