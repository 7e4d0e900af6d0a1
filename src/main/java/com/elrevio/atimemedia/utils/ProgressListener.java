/*
 * Receives the running byte count of a download, its expected total length, and whether the stream
 * has ended.
 */
package com.elrevio.atimemedia.utils;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
