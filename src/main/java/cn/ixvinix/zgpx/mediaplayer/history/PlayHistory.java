package cn.ixvinix.zgpx.mediaplayer.history;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide store of play positions, kept in a private SharedPreferences file. init opens it
 * for the application context and release drops it again; MainActivity calls the two in
 * onCreate and onDestroy.
 */
public class PlayHistory {

    private static final String PREFS_NAME = "play_history";

    private static SharedPreferences preferences;

    private PlayHistory() {
    }

    public static synchronized void init(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static synchronized void release() {
        preferences = null;
    }
}
