package com.elrevio.atimemedia.component.radio;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.model.ChannelDataModel;
import com.elrevio.atimemedia.data.model.ChannelPlayingModel;
import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.data.api.ChannelApi;
import com.elrevio.atimemedia.service.ApiFactory;

/**
 * Runs channel API requests and reports each stage to a single RadioStateListener fixed at
 * construction.
 */
public final class RadioPresenter implements RadioContract {

    /**
     * Always null and never assigned, so the factory below returns a new presenter on every call.
     */
    private static final RadioPresenter instance = null;

    private final RadioStateListener listener;

    public RadioPresenter(RadioStateListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the presenter; showLoading fires on subscribe and hideLoading on termination,
     * around each request.
     */
    public interface RadioStateListener {
        void onError();

        void showLoading();

        void hideLoading();

        void onChannelLoaded(ChannelDataModel channelData);

        void onChannelPlayingLoaded(
                ChannelPlayingModel channelPlaying,
                String pathChannelPlaying,
                String channelCoverTitle,
                String urlShare);

        void onAnnouncementLoaded(ItemModel channelAnnouncement);

        void onReplayLoaded(ItemModel channelReplay, String titleName);
    }

    @SuppressLint("CheckResult")
    public void loadAnnouncement(String pathAnnouncement) {
        // Each call builds a fresh ChannelApi client, and the returned subscription is not kept,
        // so a request cannot be cancelled from here.
        ApiFactory.Companion.create("https://api.media-service.example/", ChannelApi.class)
                .getItemDetail(pathAnnouncement)
                .b(e.b.t.b_2.a())
                .a(new e.b.p.d_2<e.b.n.b_2>() {
                    // Runs when the request is subscribed, before any result arrives.
                    @Override
                    public final void a(e.b.n.b_2 disposable) {
                        listener.showLoading();
                    }
                })
                .a(new e.b.p.a_2() {
                    // Runs once the request terminates, on success or error, so hideLoading pairs
                    // with the earlier showLoading.
                    @Override
                    public final void run() {
                        listener.hideLoading();
                    }
                })
                .a(e.b.m.b.a_2.a())
                .a(new e.b.p.d_2<ItemModel>() {
                    @Override
                    public final void a(ItemModel announcement) {
                        listener.onAnnouncementLoaded(announcement);
                    }
                }, new e.b.p.d_2<Throwable>() {
                    @Override
                    public final void a(Throwable error) {
                        // Errors are printed and reported only as onError, with no detail passed
                        // on to the listener.
                        error.printStackTrace();
                        listener.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadReplay(String pathReplay, String titleName) {
        ApiFactory.Companion.create("https://api.media-service.example/", ChannelApi.class)
                .getItemList(pathReplay)
                .b(e.b.t.b_2.a())
                .a(new e.b.p.d_2<e.b.n.b_2>() {
                    @Override
                    public final void a(e.b.n.b_2 disposable) {
                        listener.showLoading();
                    }
                })
                .a(new e.b.p.a_2() {
                    @Override
                    public final void run() {
                        listener.hideLoading();
                    }
                })
                .a(e.b.m.b.a_2.a())
                .a(new e.b.p.d_2<ItemModel>() {
                    @Override
                    public final void a(ItemModel replay) {
                        // titleName is captured from the call and handed back unchanged with the
                        // result.
                        listener.onReplayLoaded(replay, titleName);
                    }
                }, new e.b.p.d_2<Throwable>() {
                    @Override
                    public final void a(Throwable error) {
                        error.printStackTrace();
                        listener.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadChannelPlaying(String pathChannelPlaying, String channelCoverTitle, String urlShare) {
        // This request alone passes the current time in whole seconds, for example 1700000000123
        // ms gives "1700000000".
        ApiFactory.Companion.create(
                "https://api.media-service.example/",
                String.valueOf(System.currentTimeMillis() / 1000),
                ChannelApi.class)
                .getChannelPlaying(pathChannelPlaying)
                .b(e.b.t.b_2.a())
                .a(new e.b.p.d_2<e.b.n.b_2>() {
                    @Override
                    public final void a(e.b.n.b_2 disposable) {
                        listener.showLoading();
                    }
                })
                .a(new e.b.p.a_2() {
                    @Override
                    public final void run() {
                        listener.hideLoading();
                    }
                })
                .a(e.b.m.b.a_2.a())
                .a(new e.b.p.d_2<ChannelPlayingModel>() {
                    @Override
                    public final void a(ChannelPlayingModel playing) {
                        // A null path is rejected only after the response arrives, and the thrown
                        // exception is raised inside the success callback rather than at call
                        // time.
                        if (pathChannelPlaying == null) {
                            throw new NullPointerException();
                        }
                        listener.onChannelPlayingLoaded(playing, pathChannelPlaying, channelCoverTitle, urlShare);
                    }
                }, new e.b.p.d_2<Throwable>() {
                    @Override
                    public final void a(Throwable error) {
                        error.printStackTrace();
                        listener.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadChannel(String channelPath) {
        ApiFactory.Companion.create("https://api.media-service.example/", ChannelApi.class)
                .getChannelData(channelPath)
                .b(e.b.t.b_2.a())
                .a(new e.b.p.d_2<e.b.n.b_2>() {
                    @Override
                    public final void a(e.b.n.b_2 disposable) {
                        listener.showLoading();
                    }
                })
                .a(new e.b.p.a_2() {
                    @Override
                    public final void run() {
                        listener.hideLoading();
                    }
                })
                .a(e.b.m.b.a_2.a())
                .a(new e.b.p.d_2<ChannelDataModel>() {
                    @Override
                    public final void a(ChannelDataModel channel) {
                        listener.onChannelLoaded(channel);
                    }
                }, new e.b.p.d_2<Throwable>() {
                    @Override
                    public final void a(Throwable error) {
                        error.printStackTrace();
                        listener.onError();
                    }
                });
    }

    /**
     * Shared factory instance; its constructor is private, so this is the only one.
     */
    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() {}

        /**
         * Because instance is always null, each call returns a new presenter bound to the given
         * listener.
         */
        public final RadioPresenter createPresenter(RadioStateListener radioStateListener) {
            RadioPresenter presenter = instance;
            if (presenter != null) {
                return presenter;
            }
            return new RadioPresenter(radioStateListener);
        }
    }
}
