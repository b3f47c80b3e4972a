/*
 * Customises the GSY video player's layouts, its fullscreen start icon and its warning about
 * mobile data. getLayoutId picks a landscape or normal layout from the fullscreen flag.
 * updateStartImage swaps the play and pause icons only in fullscreen. showWifiDialog shows a toast
 * when offline, or asks before starting playback on a non-WiFi connection.
 */
package cn.ixvinix.zgpx.customView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ixvinix.zgpx.R;

import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyGSYVideoPlayer extends StandardGSYVideoPlayer {
    public MyGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Fullscreen instances get the landscape layout and all others get the normal one.
        return mIfCurrentIsFullscreen ? R.layout.sample_video_land : R.layout.sample_video_normal;
    }

    @Override
    protected void updateStartImage() {
        // The error branch and the final branch set the same play icon, so only the playing state
        // shows pause. A start button that is not an ImageView is left unchanged.
        if (mIfCurrentIsFullscreen) {
            if (mStartButton instanceof ImageView) {
                ImageView imageView = (ImageView) mStartButton;
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    imageView.setImageResource(R.drawable.video_click_pause_selector);
                } else if (mCurrentState == CURRENT_STATE_ERROR) {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                } else {
                    imageView.setImageResource(R.drawable.video_click_play_selector);
                }
            }
        } else {
            super.updateStartImage();
        }
    }

    @Override
    protected void showWifiDialog() {
        // With no network at all, a toast is shown instead of the dialog and playback is not
        // started.
        if (!NetworkUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        // Built on getActivityContext(). Only the positive button goes on to startPlayLogic; the
        // negative one just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage("当前非WIFI网络，继续播放将产生流量费用");
        builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startPlayLogic();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
