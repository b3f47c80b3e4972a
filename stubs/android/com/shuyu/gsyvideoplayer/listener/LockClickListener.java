/*
 * Stand-in for GSYVideoPlayer 2.x (com.shuyu.gsyvideoplayer), which no registry serves:
 * listener.LockClickListener, told when the fullscreen lock button locks or unlocks the screen.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    void onClick(View view, boolean lock);
}
