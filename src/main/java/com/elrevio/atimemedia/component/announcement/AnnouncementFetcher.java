/*
 * Fetches an item list from a fixed announcements base URL with RxJava and reports progress to a
 * listener given at creation. Callers get an instance from the static factory and then call
 * fetchAnnouncements with the request argument. The request runs on the IO scheduler, and its
 * result or error is delivered on the main thread.
 */
package com.elrevio.atimemedia.component.announcement;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.data.api.ChannelApi;
import com.elrevio.atimemedia.service.ApiFactory;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Encapsulates logic for fetching announcements from the announcements endpoint.
 */

public final class AnnouncementFetcher implements AnnouncementContract {
    /**
     * Shared factory; each create call returns a new fetcher bound to the given listener.
     */
    public static final AnnouncementFetcherFactory factory = new AnnouncementFetcherFactory(null);


    public final AnnouncementStateListener getListener() {
        return this.listener;
    }

    private final AnnouncementStateListener listener;

    public AnnouncementFetcher(AnnouncementStateListener announcementStateListener) {
        Intrinsics.checkParameterIsNotNull(announcementStateListener, "announcementStateListener");
        listener = announcementStateListener;
    }

    /**
     * Callbacks for one request: onStart at subscription, then onSuccess or onError, plus
     * onFinished when the request ends.
     */
    public interface AnnouncementStateListener {

        void onSuccess(ItemModel model);

        void onStart();

        void onFinished();

        void onError();
    }

    public static final class AnnouncementFetcherFactory {
        private AnnouncementFetcherFactory() {
        }

        public AnnouncementFetcherFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final AnnouncementFetcher create(AnnouncementStateListener announcementStateListener) {
            // A null listener makes Intrinsics throw before any fetcher is built.
            Intrinsics.checkParameterIsNotNull(announcementStateListener, "announcementStateListener");
            return new AnnouncementFetcher(announcementStateListener);
        }
    }

    @SuppressLint("CheckResult")
    public void fetchAnnouncements(String str) {
        // A new API client is built on each call. The Disposable returned by subscribe is not
        // kept, so the request runs to its end with no handle to cancel it.
        ApiFactory.Companion.create("https://announcements.example/", ChannelApi.class)
                .getItem(str)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {

                        // Runs when subscribe is called, before the network call starts.
                        AnnouncementFetcher.this.getListener().onStart();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public final void run() {

                        // doFinally sits before observeOn, so this runs on the IO thread when the
                        // request ends. It has no set order with the onSuccess or onError that run
                        // on the main thread.
                        AnnouncementFetcher.this.getListener().onFinished();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ItemModel>() {
                    @Override
                    public final void accept(ItemModel data) {

                        AnnouncementFetcher.this.getListener().onSuccess(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable th) {

                        // The error is only printed, and the listener's onError receives no
                        // details.
                        th.printStackTrace();
                        AnnouncementFetcher.this.getListener().onError();
                    }
                });
    }


}
