/*
 * Declares what a player screen uses to drive a controls overlay: the anchor view, the player, the
 * video size, the name and the network state, plus show, hide and timed show.
 */
package cn.ixvinix.zgpx.view;

import android.net.NetworkInfo;
import android.view.ViewGroup;

public interface VideoController {

    void showFor(int timeout);

    void setVideoSize(int width, int height);

    void setNetworkInfo(NetworkInfo wifiNetworkInfo, NetworkInfo mobileNetworkInfo);

    void show();

    boolean isShowing();

    void hide();

    void setAnchorView(ViewGroup frameLayout);

    void setEnabled(boolean enabled);

    void setIsPlay(boolean bl);

    void setMediaPlayer(VideoMediaController.MediaPlayerControl player);

    void setVideoName(String videoName);
}
