/*
 * Serves a local file to the ijk player as an IMediaDataSource through random-access reads. The
 * constructor opens the file read-only and caches its length for getSize. close clears the size
 * and the handle, so readAt must not be called after close.
 */
package cn.ixvinix.zgpx.view;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {
    private RandomAccessFile file;
    private long size;

    public FileMediaDataSource(File file) throws IOException {
        this.file = new RandomAccessFile(file, "r");
        this.size = this.file.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int len = 0;
        // Sequential reads skip the seek, because after reading n bytes the pointer already sits
        // at position + n.
        if (this.file.getFilePointer() != position) {
            this.file.seek(position);
        }
        // A zero-length request returns 0 without touching the file.
        if (size == 0) {
            return len;
        } else {
            return this.file.read(buffer, 0, size);
        }
    }

    @Override
    public long getSize() throws IOException {
        return this.size;
    }

    @Override
    public void close() throws IOException {
        this.size = 0;
        this.file.close();
        this.file = null;
    }
}
