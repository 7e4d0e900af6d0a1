/*
 * Wraps an OkHttp response body so that reading from it reports progress. Length and content type
 * pass straight through to the wrapped body. The first source() call wraps the original source in
 * a counting ForwardingSource, and every read then calls the listener with the running total.
 */
package com.elrevio.atimemedia.utils;

import okhttp3.ResponseBody;

import java.io.IOException;

public final class ProgressResponseBody extends ResponseBody {
    private okio.BufferedSource bufferedSource;
    private final ResponseBody responseBody;
    private final ProgressListener progressListener;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(responseBody, "responseBody");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(progressListener, "progressListener");
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    // Reports the running byte count to the listener after each read.
    private final okio.Source wrapSource(okio.Source source) {
        return new okio.ForwardingSource(source) {
            // The count belongs to the wrapped source, which is created only once per body, so it
            // starts at zero for each response.
            private long totalBytesRead;

            @Override
            public long read(okio.Buffer sink, long byteCount) throws IOException {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(sink, "sink");
                long bytesRead = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing, so the total stays at the bytes
                // actually read. The final call then reports done=true with the same total as the
                // previous call.
                totalBytesRead += bytesRead != -1L ? bytesRead : 0L;
                // The content length is whatever the wrapped body reports. OkHttp uses -1 when the
                // length is unknown, so a listener that computes a percentage must handle that
                // case.
                getProgressListener().onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1L);
                return bytesRead;
            }
        };
    }

    @Override
    public long contentLength() {
        return this.responseBody.contentLength();
    }

    @Override
    public okhttp3.MediaType contentType() {
        return this.responseBody.contentType();
    }

    @Override
    public okio.BufferedSource source() {
        // The wrapping happens lazily and only once, so repeated source() calls share one buffer
        // and one byte counter.
        if (this.bufferedSource == null) {
            okio.BufferedSource source = this.responseBody.source();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(source, "responseBody.source()");
            this.bufferedSource = okio.Okio.buffer(wrapSource(source));
        }
        return this.bufferedSource;
    }

    public final ProgressListener getProgressListener() {
        return this.progressListener;
    }
}
