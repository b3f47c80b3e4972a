/*
 * Shows messages through one shared Toast with a custom layout. The first call builds it, and
 * later calls only swap the text and duration and show it again, so a new message replaces the one
 * on screen.
 */
package cn.ixvinix.zgpx.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvinix.zgpx.R;

import java.util.concurrent.locks.ReentrantLock;

public class ToastUtils {

    private static ToastUtils instance;
    private Toast toast;
    private static String TAG = ToastUtils.class.getSimpleName();
    private TextView textView;

    private static ReentrantLock lock = new ReentrantLock();
    /**
     * The null check is repeated under the lock, so two first callers do not both create an
     * instance.
     */
    public static ToastUtils getInstance() {
        if(instance == null) {
            try {
                lock.lock();
                if(instance == null) {
                    instance = new ToastUtils();
                }
            } finally{
                lock.unlock();
            }
        }
        return instance;
    }


    public static void showToast(Context mContext,String msg,ToastDuration duration) {
       // A null context only logs a warning; nothing is shown.
       if(mContext == null) {
           Log.w(TAG, "mContext为空！");
       } else {
           ToastUtils instance = getInstance();
           // The toast is built with the first context passed; later calls reuse it whatever
           // context they give.
           if(instance.toast == null) {
               instance.toast = new Toast(mContext);
               View view = LayoutInflater.from(mContext).inflate(R.layout.toast_view_layout,null,false);
               instance.textView = (TextView) view.findViewById(R.id.tv_toast_msg);
               instance.textView.setText(msg);
               instance.toast.setView(view);
           } else {
               instance.textView.setText(msg);
           }
           instance.toast.setDuration(duration.duration);
           instance.toast.show();
       }
    }

    public enum ToastDuration{
        /**
         * 0 and 1 match the values of Toast.LENGTH_SHORT and Toast.LENGTH_LONG, which setDuration
         * expects.
         */
        LENGTH_SHORT(0),LENGTH_LONG(1);
        private int duration;
        ToastDuration(int duration) {
            this.duration = duration;
        }
    }

    public static void showShortToast(Context mContext,String msg) {
        showToast(mContext,msg,ToastDuration.LENGTH_SHORT);
    }
    public static void showLongToast(Context mContext,String msg) {
        showToast(mContext,msg,ToastDuration.LENGTH_LONG);
    }
}
