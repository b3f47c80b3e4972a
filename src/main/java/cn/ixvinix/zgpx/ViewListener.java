/*
 * Callback that receives the VideoPlayerView an action concerns.
 */
package cn.ixvinix.zgpx;

import cn.ixvinix.zgpx.view.VideoPlayerView;

public interface ViewListener {
    void onViewAction(VideoPlayerView view);
}
