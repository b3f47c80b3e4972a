/*
 * Read-only access to player settings stored in the default SharedPreferences. Each getter looks
 * up its key from a string resource on every call. Each getter returns false, "" or 0 when the
 * setting was never saved. Nothing here writes values, so they are expected to be set elsewhere,
 * such as from a preferences screen using the same keys.
 */
package cn.ixvinix.zgpx.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.ixvinix.zgpx.R;

/**
 * 播放器偏好设置
 */
public class PlayerPreferences {

    private Context context;
    private SharedPreferences preferences;

    public PlayerPreferences(Context context) {
        // Keeps the application context, so holding this object does not keep an activity alive.
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public boolean isBackgroundPlayEnabled() {
        String key = context.getString(R.string.pref_key_enable_background_play);
        return preferences.getBoolean(key, false);
    }

    /**
     * The player type is stored as a string and parsed here; an unset ("") or non-numeric value
     * gives 0, and "2" gives 2.
     */
    public int getPlayerType() {
        String key = context.getString(R.string.pref_key_player);
        String type = preferences.getString(key, "");
        try {
            int value = Integer.valueOf(type);
            return value;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //mediacodec硬解码设置

    public boolean isMediaCodecEnabled() {
        String key = context.getString(R.string.pref_key_using_media_codec);
        return preferences.getBoolean(key, false);
    }

    //mediacodec硬解码自动旋转设置

    public boolean isMediaCodecAutoRotateEnabled() {
        String key = context.getString(R.string.pref_key_using_media_codec_auto_rotate);
        return preferences.getBoolean(key, false);
    }

    //mediacodec硬解码分辩率问题
    public boolean isMediaCodecResolutionChangeEnabled() {
        String key = context.getString(R.string.pref_key_media_codec_handle_resolution_change);
        return preferences.getBoolean(key, false);
    }

    //opensl-es音频输出
    public boolean isOpenSlEsEnabled() {
        String key = context.getString(R.string.pref_key_using_opensl_es);
        return preferences.getBoolean(key, false);
    }


    /**
     * Returns "" when unset, so callers must treat an empty string as no choice.
     */
    public String getPixelFormat() {
        String key = context.getString(R.string.pref_key_pixel_format);
        return preferences.getString(key, "");
    }


    public boolean isNoViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_no_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isSurfaceViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_surface_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isTextureViewEnabled() {
        String key = context.getString(R.string.pref_key_enable_texture_view);
        return preferences.getBoolean(key, false);
    }

    public boolean isDetachedSurfaceTextureEnabled() {
        String key = context.getString(R.string.pref_key_enable_detached_surface_texture);
        return preferences.getBoolean(key, false);
    }

    public boolean isMediaDataSourceEnabled() {
        String key = context.getString(R.string.pref_key_using_mediadatasource);
        return preferences.getBoolean(key, false);
    }
}
