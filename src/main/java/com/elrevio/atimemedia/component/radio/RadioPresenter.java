/*
 * Fetches a radio channel's data, its now-playing entry, an announcement and a replay list over a
 * REST service, and reports each stage to the RadioStateListener given at construction. All four
 * load methods follow one pattern. Each builds a ChannelApi service, issues one request on the IO
 * scheduler and calls showLoading on subscription. It then switches to the Android main thread and
 * delivers either the result or onError, with hideLoading run once the stream ends either way.
 * Only loadChannelPlaying builds its service with the current time in seconds, and the listener is
 * the only state the methods share.
 */
package com.elrevio.atimemedia.component.radio;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.model.ChannelDataModel;
import com.elrevio.atimemedia.data.model.ChannelPlayingModel;
import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.data.api.ChannelApi;
import com.elrevio.atimemedia.service.ApiFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class RadioPresenter implements RadioContract {

    /**
     * This is final and never assigned, so it is always null and Factory.createPresenter never
     * takes its early-return branch; each call yields a separate presenter.
     */
    private static final RadioPresenter instance = null;

    /**
     * Receives the callbacks of every request started on this presenter; it is fixed at
     * construction.
     */
    private final RadioStateListener listener;

    public RadioPresenter(RadioStateListener listener) {
        this.listener = listener;
    }

    /**
     * Each load calls showLoading and hideLoading around one result callback or onError.
     */
    public interface RadioStateListener {
        void onError();

        void showLoading();

        void hideLoading();

        void onChannelLoaded(ChannelDataModel channelData);

        /**
         * Besides the response, this hands back the three caller-supplied strings unchanged, so
         * the receiver can keep them with the playing data.
         */
        void onChannelPlayingLoaded(
                ChannelPlayingModel channelPlaying,
                String pathChannelPlaying,
                String channelCoverTitle,
                String urlShare);

        void onAnnouncementLoaded(ItemModel channelAnnouncement);

        void onReplayLoaded(ItemModel channelReplay, String titleName);
    }

    /**
     * The lint suppression covers the Disposable returned by subscribe, which is not stored, so
     * nothing in this class cancels a request once it has started.
     */
    @SuppressLint("CheckResult")
    public void loadAnnouncement(String pathAnnouncement) {
        // A new ChannelApi service is created on every call, against the same API base address
        // used by every loader here.
        ApiFactory.Companion.create("https://api.media-service.example/", ChannelApi.class)
                .getItemDetail(pathAnnouncement)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.hideLoading();
                    }
                })
                .subscribe(new Consumer<ItemModel>() {
                    @Override
                    public final void accept(ItemModel announcement) {
                        listener.onAnnouncementLoaded(announcement);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        // The error is printed, and only the bare onError signal reaches the
                        // listener; the Throwable itself is not passed on.
                        error.printStackTrace();
                        listener.onError();
                    }
                });
    }

    /**
     * Same sequence as loadAnnouncement, but requests an item list and forwards titleName
     * untouched to onReplayLoaded.
     */
    @SuppressLint("CheckResult")
    public void loadReplay(String pathReplay, String titleName) {
        ApiFactory.Companion.create("https://api.media-service.example/", ChannelApi.class)
                .getItemList(pathReplay)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.hideLoading();
                    }
                })
                .subscribe(new Consumer<ItemModel>() {
                    @Override
                    public final void accept(ItemModel replay) {
                        listener.onReplayLoaded(replay, titleName);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        error.printStackTrace();
                        listener.onError();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadChannelPlaying(String pathChannelPlaying, String channelCoverTitle, String urlShare) {
        // Unlike the other loaders, this one passes the current time in whole seconds as a string;
        // integer division turns 1234567 ms into "1234".
        ApiFactory.Companion.createTimedService(
                "https://api.media-service.example/",
                String.valueOf(System.currentTimeMillis() / 1000),
                ChannelApi.class)
                .getChannelPlaying(pathChannelPlaying)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.hideLoading();
                    }
                })
                .subscribe(new Consumer<ChannelPlayingModel>() {
                    @Override
                    public final void accept(ChannelPlayingModel playing) {
                        // This check runs only after a response arrives, inside the main-thread
                        // success consumer, so it guards the listener call, not the request.
                        if (pathChannelPlaying == null) {
                            throw new NullPointerException();
                        }
                        listener.onChannelPlayingLoaded(playing, pathChannelPlaying, channelCoverTitle, urlShare);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        error.printStackTrace();
                        listener.onError();
                    }
                });
    }

    /**
     * First load in the chain: the receiver of onChannelLoaded decides from this data which of the
     * other three loaders to start.
     */
    @SuppressLint("CheckResult")
    public void loadChannel(String channelPath) {
        ApiFactory.Companion.create("https://api.media-service.example/", ChannelApi.class)
                .getChannelData(channelPath)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.hideLoading();
                    }
                })
                .subscribe(new Consumer<ChannelDataModel>() {
                    @Override
                    public final void accept(ChannelDataModel channel) {
                        listener.onChannelLoaded(channel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        error.printStackTrace();
                        listener.onError();
                    }
                });
    }

    /**
     * The private constructor makes this field the only Factory there is.
     */
    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() {}

        /**
         * The given listener is tied only to the returned presenter, so two callers get presenters
         * that report to their own listeners.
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
