/*
 * Describes a rendering view for the ijk player that takes display size, aspect ratio, rotation
 * and layout changes. It keeps VideoViewListener callbacks that report when a RenderHolder is
 * attached, resized or moved. A RenderHolder ties its VideoView to an IMediaPlayer through
 * attachPlayer, so the player can draw into that view.
 */
package cn.ixvinix.zgpx.view;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface VideoView {
    void setDisplaySize(int videoWidth, int videoHeight);

    void addListener(VideoViewListener controllerView);

    boolean isVideoReady();

    void setVideoLayout(int layout, int lastLayout);

    void removeListener(VideoViewListener controller);

    /**
     * 获取播放器视图
     *
     */
    View getView();

    void setAspectRatio(int layout);

    void setVideoRotation(int layout);

    interface VideoViewListener {
        void onControllerAttached(RenderHolder holder);

        void onControllerResized(RenderHolder holder, int x, int y);

        void onControllerMoved(RenderHolder holder, int layout, int lastLayout, int extra);
    }

    interface RenderHolder {

        /**
         * 获取视频视图，返回自身持有的视频视图
         *
         */
        VideoView getVideoView();

        /**
         * 将播放器与此绑定，使得渲染视图能够挂载到播放器上
         *
         * @param mp 播放器实例，此处播放器使用IjkPlayer
         */
        void attachPlayer(IMediaPlayer mp);
    }
}
