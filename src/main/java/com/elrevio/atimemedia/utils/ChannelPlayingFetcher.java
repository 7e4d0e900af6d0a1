/*
 * Fetches the channel's now-playing data from a remote API and hands it to the rest of the app.
 * The request runs on the io scheduler, and its result is handled on the main thread. A non-null
 * response becomes an AudioNowPlayingModel that is stored in PlayerService's shared state. The
 * same response is flattened into a broadcast intent, and the profile rating may be written to
 * preferences. The shared state is set first, so any receiver that reads PlayerService state after
 * the broadcast sees the new model.
 */
package com.elrevio.atimemedia.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.elrevio.atimemedia.base.IntentActions;
import com.elrevio.atimemedia.data.model.AudioModel;
import com.elrevio.atimemedia.data.model.AudioNowPlayingModel;
import com.elrevio.atimemedia.data.model.ChannelPlayingModel;
import com.elrevio.atimemedia.data.model.DjModel;
import com.elrevio.atimemedia.data.model.ProfileModel;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.data.api.ChannelApi;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.PlayerService;

public final class ChannelPlayingFetcher {
    public static final ChannelPlayingFetcherCompanion Companion = new ChannelPlayingFetcherCompanion();

    public static final class ChannelPlayingFetcherCompanion {
        private ChannelPlayingFetcherCompanion() {
        }

        @SuppressLint("CheckResult")
        public final void fetchNowPlaying(final Context context) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            // The timed service receives the current Unix time in whole seconds as a string, so a
            // clock of 12345678 ms gives "12345". The endpoint path is read from preferences on
            // each call. The Disposable from subscribe is discarded, which is why CheckResult is
            // suppressed, so nothing here can cancel the request.
            ApiFactory.Companion.createTimedService("https://api.streaming.example/", String.valueOf(System.currentTimeMillis() / 1000), ChannelApi.class).getChannelPlaying(PreferenceKeys.companion.getEndpointPathChannel(context)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.functions.Consumer<ChannelPlayingModel>() {
                @Override
                public final void accept(ChannelPlayingModel t) {
                    // A null response does nothing: shared state, stored points and listeners all
                    // stay as they were.
                    if (t != null) {
                        AudioNowPlayingModel nowPlaying = new AudioNowPlayingModel();
                        nowPlaying.setChannelData(t.getData());
                        nowPlaying.setChannelCoverTitle(PreferenceKeys.companion.getThumbnailChannelTitle(context));
                        nowPlaying.setUrlShare(PreferenceKeys.companion.getLinkChannelShare(context));
                        PlayerService.stateAccess.setNowPlaying(nowPlaying);
                        Intent intent = new Intent();
                        intent.setAction(IntentActions.instance.getRefreshChannelAction());
                        AudioModel audio;
                        DjModel dj;
                        ProfileModel profile;
                        ChannelPlayingModel.Data data = t.getData();
                        // Each extra re-reads t.getData() and null-checks every level. A missing
                        // data, audio, dj or profile object yields a null extra rather than an
                        // exception, so receivers must accept null for every key.
                        intent.putExtra("contentName", (data == null || (audio = data.getAudio()) == null) ? null : audio.getTitle());
                        data = t.getData();
                        intent.putExtra("contentArtist", (data == null || (audio = data.getAudio()) == null) ? null : audio.getDescription());
                        data = t.getData();
                        intent.putExtra("contentCover", (data == null || (audio = data.getAudio()) == null) ? null : audio.getThumbnail());
                        data = t.getData();
                        intent.putExtra("djName", (data == null || (dj = data.getDj()) == null) ? null : dj.getTitle());
                        data = t.getData();
                        intent.putExtra("djTime", (data == null || (dj = data.getDj()) == null) ? null : dj.getDescription());
                        data = t.getData();
                        intent.putExtra("djCover", (data == null || (dj = data.getDj()) == null) ? null : dj.getThumbnail());
                        data = t.getData();
                        // The channel title comes from the data object itself, so it is null only
                        // when the data is missing.
                        intent.putExtra("nowPlayingChannel", data != null ? data.getTitle() : null);
                        data = t.getData();
                        // The key names differ from the getters: pointSummary carries the
                        // profile's view value and progressPoint carries its date.
                        intent.putExtra("pointSummary", (data == null || (profile = data.getProfile()) == null) ? null : profile.getView());
                        data = t.getData();
                        intent.putExtra("progressPoint", (data == null || (profile = data.getProfile()) == null) ? null : profile.getDate());
                        data = t.getData();
                        // urlContentRatingMessage carries the audio's API URL, which receivers
                        // presumably use for rating calls.
                        intent.putExtra("urlContentRatingMessage", (data == null || (audio = data.getAudio()) == null) ? null : audio.getUrlApi());
                        data = t.getData();
                        intent.putExtra("songRating", (data == null || (audio = data.getAudio()) == null) ? null : audio.getRating());
                        data = t.getData();
                        intent.putExtra("djRating", (data == null || (dj = data.getDj()) == null) ? null : dj.getRating());
                        PreferenceKeys.PreferenceStore preferenceStore = PreferenceKeys.companion;
                        data = t.getData();
                        Integer rating = (data == null || (profile = data.getProfile()) == null) ? null : profile.getRating();
                        // A missing profile rating, as for a guest, leaves the stored points as
                        // they were; the broadcast is sent either way.
                        if (rating != null) {
                            preferenceStore.setUserPoint(context, rating.intValue());
                        }
                        // The broadcast goes out after the points are written, so a receiver that
                        // reads the stored points gets the updated value.
                        context.sendBroadcast(intent);
                    }
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {
                @Override
                public final void accept(Throwable t) {
                    // A failure only prints the stack trace. No state is updated and no broadcast
                    // is sent, so listeners keep showing the previous track.
                    t.printStackTrace();
                }
            });
        }
    }
}
