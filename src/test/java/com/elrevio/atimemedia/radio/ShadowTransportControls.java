package com.elrevio.atimemedia.radio;

import android.media.session.MediaController;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;

import java.util.function.Consumer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the system's media session routing, which Robolectric leaves out: a controller's
 * play/pause/stop reaches the session callback of the running PlayerService on the main thread, as on a device.
 */
@Implements(MediaController.TransportControls.class)
public class ShadowTransportControls {
    /**
     * Set by RadioFlow.runService and cleared by RadioFlow.stop. While it is null, calls are
     * dropped.
     */
    static MediaSessionCompat.Callback session;

    @Implementation
    protected void play() {
        post(MediaSessionCompat.Callback::onPlay);
    }

    @Implementation
    protected void pause() {
        post(MediaSessionCompat.Callback::onPause);
    }

    @Implementation
    protected void stop() {
        post(MediaSessionCompat.Callback::onStop);
    }

    private static void post(Consumer<MediaSessionCompat.Callback> call) {
        // Read once, so a callback already posted still runs even if stop clears the field before
        // the looper gets to it.
        MediaSessionCompat.Callback callback = session;
        // Posted rather than called directly, so the callback runs on the main thread when the
        // looper is idled, as it would on a device.
        if (callback != null) new Handler(Looper.getMainLooper()).post(() -> call.accept(callback));
    }
}
