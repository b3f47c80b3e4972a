/*
 * Stand-in for ijkplayer 0.8.x (tv.danmaku.ijk.media.player), which no registry serves:
 * IjkLibLoader, which loads ijkplayer's native libraries (null means System.loadLibrary).
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {

    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
