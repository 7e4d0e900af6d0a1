package com.elrevio.atimemedia.utils;

import g.d0;

import java.io.IOException;

/**
 * This wraps a response body so that reading it reports download progress. The length and content
 * type come from the wrapped body.
 */
public final class ProgressResponseBody extends d0 {
    private h.e_2 bufferedSource;
    private final d0 responseBody;
    private final ProgressListener progressListener;

    public ProgressResponseBody(d0 responseBody, ProgressListener progressListener) {
        f.r.b.f_2.b(responseBody, "responseBody");
        f.r.b.f_2.b(progressListener, "progressListener");
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    // Reports the running byte count to the listener after each read.
    private final h.s wrapSource(h.s source) {
        return new h.h_2(source) {
            private long totalBytesRead;

            @Override
            public long b(h.c_2 sink, long byteCount) throws IOException {
                f.r.b.f_2.b(sink, "sink");
                long bytesRead = super.b(sink, byteCount);
                // The end-of-stream value -1 is not added to the total.
                totalBytesRead += bytesRead != -1L ? bytesRead : 0L;
                // The content length may be -1 when it is unknown.
                getProgressListener().onProgress(totalBytesRead, responseBody.s(), bytesRead == -1L);
                return bytesRead;
            }
        };
    }

    @Override
    public long s() {
        return this.responseBody.s();
    }

    @Override
    public g.v t() {
        return this.responseBody.t();
    }

    @Override
    public h.e_2 u() {
        // One wrapped source is created lazily and reused, so the byte total stays continuous
        // across calls.
        if (this.bufferedSource == null) {
            h.e_2 source = this.responseBody.u();
            f.r.b.f_2.a(source, "responseBody.source()");
            this.bufferedSource = h.l.a(wrapSource(source));
        }
        return this.bufferedSource;
    }

    public final ProgressListener getProgressListener() {
        return this.progressListener;
    }
}
