/*
 * Loads the data of one home screen from a remote API and passes each result to a single
 * HomeStateListener callback. Each load method builds a fresh Retrofit-style service from
 * ApiFactory and runs one RxJava request on the io scheduler. It delivers the outcome on the
 * Android main thread. Every request follows the same order: onLoading at subscription, then
 * either the matching "loaded" callback or onError, then onFinally. Several loaders overwrite the
 * title, and the chart loader also the description, inside the returned model before passing it
 * on, so the caller's strings replace what the server sent.
 */
package com.elrevio.atimemedia.component.home;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.model.AtimeDataModel;
import com.elrevio.atimemedia.data.model.ChannelDataModel;
import com.elrevio.atimemedia.data.model.ChannelPlayingModel;
import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.data.model.ProfileLinksModel;
import com.elrevio.atimemedia.data.api.AtimeApi;
import com.elrevio.atimemedia.data.api.ChannelApi;
import com.elrevio.atimemedia.service.ApiFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Implements HomeListener, so the screen starts loads through these methods and gets every result
 * back through the one listener held by this instance.
 */
public final class HomePresenterImpl implements HomeListener {

    /**
     * Every callback of every request goes here and is never null-checked, so the listener must be
     * set for the whole life of the presenter.
     */
    private final HomeStateListener listener;

    /**
     * Shared instance of the nested Factory; its private constructor keeps callers from making
     * other Factory objects.
     */
    public static final Factory factory = new Factory();

    public static final class Factory {
        private Factory() {
        }

        /**
         * Each call returns a new presenter, so two presenters made here have separate listeners
         * and share no state.
         */
        public final HomePresenterImpl create(HomeStateListener homeStateListener) {

            return new HomePresenterImpl(homeStateListener);
        }
    }

    public HomePresenterImpl(HomeStateListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for every load: onLoading before a request, a typed result or onError after it,
     * and onFinally last.
     */
    public interface HomeStateListener {
        void onFinally();

        void onHomeLoaded(AtimeDataModel home);

        void onChannelListLoaded(ChannelDataModel channelList);

        /**
         * loadAutoPlay always passes empty strings for title, artist and image, so an
         * implementation must not treat them as real metadata from that path.
         */
        void onPlayingLoaded(ChannelPlayingModel playing, String title, String artist, String image);

        void onChannelLoaded(ItemModel channelList);

        void onProfileLoaded(ProfileLinksModel profileList);

        void onLoading();

        void onChartLoaded(ItemModel chartList);

        void onError();

        void onReplayLoaded(ItemModel replayList);

        void onPodcastLoaded(ItemModel podcastList);

        void onAnnouncementLoaded(ItemModel announcementList);

    }

    @Override
    @SuppressLint("CheckResult")
    public void loadHome() {
        // A new service is built on every call and nothing is cached between loads.
        AtimeApi atimeService = ApiFactory.Companion
                .create("https://api.media-app.example/", AtimeApi.class);

        // onLoading on subscribe, onFinally at the end, then the result or onError
        atimeService.getAtimeData()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        // Fires when the subscription starts, before the response arrives, so the
                        // listener can show progress; each one is matched by exactly one onFinally
                        // later.
                        listener.onLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        // Because doFinally is placed after observeOn, this runs on the main
                        // thread after onHomeLoaded or onError has returned, so onFinally always
                        // comes last.
                        listener.onFinally();
                    }
                })
                .subscribe(new Consumer<AtimeDataModel>() {
                    @Override
                    public final void accept(AtimeDataModel home) {
                        // The model is handed over as received, with no changes, unlike the item
                        // loaders below.
                        listener.onHomeLoaded(home);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        // The exception is only printed; the listener gets onError with no cause,
                        // so callers cannot tell a network failure from a parse error.
                        e.printStackTrace();
                        listener.onError();
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadAutoPlay(String pathAutoPlay) {
        // Unlike the other loaders, this one builds a timed service and hands it the current Unix
        // time in whole seconds as a string; for example 1234567 ms gives 1234567 / 1000 = 1234
        // (integer division drops the rest), passed as "1234".
        ChannelApi atimeService = ApiFactory.Companion
                .createTimedService(
                        "https://api.media-app.example/",
                        String.valueOf(System.currentTimeMillis() / 1000),
                        ChannelApi.class
                );

        // The caller's path is used as the endpoint for the current playing item.
        atimeService.getChannelPlaying(pathAutoPlay)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.onLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.onFinally();
                    }
                })
                .subscribe(new Consumer<ChannelPlayingModel>() {
                    @Override
                    public final void accept(ChannelPlayingModel playing) {
                        // Only the playing model carries data here; the three trailing strings are
                        // placeholders left empty.
                        listener.onPlayingLoaded(playing, "", "", "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        e.printStackTrace();
                        // Same failure handling as loadHome: the trace is printed and onError is
                        // called, then onFinally still follows.
                        listener.onError();
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadAnnouncement(String pathAnnouncement, String titleName) {

        // Announcements come from getItemList, while the other ItemModel loaders each call a
        // different AtimeApi method with their own path.
        AtimeApi atimeService = ApiFactory.Companion
                .create("https://api.media-app.example/", AtimeApi.class);
        atimeService.getItemList(pathAnnouncement)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.onLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.onFinally();
                    }
                })
                .subscribe(new Consumer<ItemModel>() {
                    @Override
                    public final void accept(ItemModel announcement) {
                        // When the response has a data block, its title is replaced by the
                        // caller's titleName; with no data block the model is still passed on
                        // unchanged, with no title set.
                        ItemModel.Data data = announcement.getData();
                        if (data != null) {
                            data.setTitle(titleName);
                        }
                        // Called on the main thread whether or not the title was applied.
                        listener.onAnnouncementLoaded(announcement);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        e.printStackTrace();
                        listener.onError();
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadChart(String pathChart, String titleName, String description) {
        AtimeApi atimeService = ApiFactory.Companion
                .create("https://api.media-app.example/", AtimeApi.class);

        // The chart uses getItem and, unlike the other item loaders, takes a description to
        // overwrite as well as a title.
        atimeService.getItem(pathChart)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.onLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.onFinally();
                    }
                })
                .subscribe(new Consumer<ItemModel>() {
                    @Override
                    public final void accept(ItemModel chart) {
                        // Title and description each get their own null check on getData, so a
                        // response without data still reaches onChartLoaded with neither field
                        // set.
                        ItemModel.Data data = chart.getData();
                        if (data != null) {
                            data.setTitle(titleName);
                        }
                        ItemModel.Data chartData = chart.getData();
                        if (chartData != null) {
                            // For example, a call with titleName "Top" and description "Weekly"
                            // leaves the chart's data holding those two strings whatever the
                            // server returned.
                            chartData.setDescription(description);
                        }
                        listener.onChartLoaded(chart);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        e.printStackTrace();
                        listener.onError();
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadProfile(String endPoint) {
        AtimeApi atimeService = ApiFactory.Companion
                .create("https://api.media-app.example/", AtimeApi.class);

        // The endpoint is passed through as given, and the profile links model reaches
        // onProfileLoaded unchanged.
        atimeService.getProfileLinks(endPoint)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.onLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.onFinally();
                    }
                })
                .subscribe(new Consumer<ProfileLinksModel>() {
                    @Override
                    public final void accept(ProfileLinksModel profile) {
                        listener.onProfileLoaded(profile);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        e.printStackTrace();
                        listener.onError();
                    }
                });
    }

    /**
     * The parameter name pathChart is reused here, but its value goes to getItemDetail and the
     * result goes to onChannelLoaded, not onChartLoaded.
     */
    @Override
    @SuppressLint("CheckResult")
    public void loadChannel(String pathChart, String titleName) {

        AtimeApi atimeService = ApiFactory.Companion
                .create("https://api.media-app.example/", AtimeApi.class);

        atimeService.getItemDetail(pathChart)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.onLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.onFinally();
                    }
                })
                .subscribe(new Consumer<ItemModel>() {
                    @Override
                    public final void accept(ItemModel channel) {
                        // Same title override as announcements: applied only when data is present,
                        // and the model is forwarded either way.
                        ItemModel.Data data = channel.getData();
                        if (data != null) {
                            data.setTitle(titleName);
                        }
                        listener.onChannelLoaded(channel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        e.printStackTrace();
                        listener.onError();
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadChannelInfo(String path) {
        // This uses the plain create on ChannelApi with no timestamp, unlike loadAutoPlay, which
        // builds a timed service for the same interface.
        ChannelApi atimeService = ApiFactory.Companion
                .create("https://api.media-app.example/", ChannelApi.class);

        atimeService.getChannelData(path)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.onLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.onFinally();
                    }
                })
                .subscribe(new Consumer<ChannelDataModel>() {
                    @Override
                    public final void accept(ChannelDataModel channel) {
                        // The channel model is forwarded unchanged through onChannelListLoaded.
                        listener.onChannelListLoaded(channel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        e.printStackTrace();
                        listener.onError();
                    }
                });

    }

    @Override
    @SuppressLint("CheckResult")
    public void loadPodcast(String pathPodCast, String titleName) {
        AtimeApi atimeService = ApiFactory.Companion
                .create("https://api.media-app.example/", AtimeApi.class);

        // Podcasts come from getItemRecommend; the result gets the caller's title when it has
        // data, then goes to onPodcastLoaded.
        atimeService.getItemRecommend(pathPodCast)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.onLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.onFinally();
                    }
                })
                .subscribe(new Consumer<ItemModel>() {
                    @Override
                    public final void accept(ItemModel podCast) {
                        ItemModel.Data data = podCast.getData();
                        if (data != null) {
                            data.setTitle(titleName);
                        }
                        listener.onPodcastLoaded(podCast);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        e.printStackTrace();
                        listener.onError();
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadReplay(String pathReplay, String titleName) {
        AtimeApi atimeService = ApiFactory.Companion
                .create("https://api.media-app.example/", AtimeApi.class);

        // Replays come from getItemExtra and follow the same title override and callback order as
        // the other item loaders.
        atimeService.getItemExtra(pathReplay)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.onLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.onFinally();
                    }
                })
                .subscribe(new Consumer<ItemModel>() {
                    @Override
                    public final void accept(ItemModel replay) {
                        ItemModel.Data data = replay.getData();
                        if (data != null) {
                            data.setTitle(titleName);
                        }
                        listener.onReplayLoaded(replay);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable e) {
                        e.printStackTrace();
                        // Each failure, here as in every loader, ends with onError followed by
                        // onFinally, so the listener's loading state is always cleared.
                        listener.onError();
                    }
                });
    }

}
