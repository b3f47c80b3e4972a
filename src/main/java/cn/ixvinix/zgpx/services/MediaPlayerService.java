/*
 * Holds one IMediaPlayer in a static field shared across the process, with helpers that build the
 * intent for this service and start it; onBind returns null.
 */
package cn.ixvinix.zgpx.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {

    private static IMediaPlayer player;

    public static Intent newIntent(Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    public static void start(Context context) {
        context.startService(newIntent(context));
    }

    public static IMediaPlayer getPlayer() {
        return player;
    }

    public static void setPlayer(IMediaPlayer newPlayer) {
        // Setting the same player again does nothing, while a different one, or null, first stops
        // the old player if it is playing and then releases it.
        if (player != null && player != newPlayer) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        player = newPlayer;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
