/*
 * Stand-in for ijkplayer 0.8.x (tv.danmaku.ijk.media.player), which no registry serves:
 * misc.IMediaDataSource, a source of media bytes read at given positions.
 */
package tv.danmaku.ijk.media.player.misc;

import java.io.IOException;

public interface IMediaDataSource {

    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
