package com.elrevio.atimemedia.component.announcement;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.data.api.ChannelApi;
import com.elrevio.atimemedia.service.ApiFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * Encapsulates logic for fetching announcements from the announcements endpoint.
 */

public final class AnnouncementFetcher implements AnnouncementContract {
    /**
     * This is a shared factory, and each create call returns a new fetcher.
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
     * The callbacks run in this order: onStart on subscribe, then onSuccess or onError, with
     * onFinished alongside. onSuccess and onError are delivered on the observer scheduler set
     * after these hooks.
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

        public AnnouncementFetcherFactory(f.r.b.d_2 marker) {
            this();
        }

        public final AnnouncementFetcher create(AnnouncementStateListener announcementStateListener) {
            Intrinsics.checkParameterIsNotNull(announcementStateListener, "announcementStateListener");
            return new AnnouncementFetcher(announcementStateListener);
        }
    }

    @SuppressLint("CheckResult")
    public void fetchAnnouncements(String str) {
        ApiFactory.companion.create("https://announcements.example/", ChannelApi.class)
                .getItem(str)
                .b(e.b.t.b_2.a())
                .a(new e.b.p.d_2<e.b.n.b_2>() {
                    @Override
                    public final void a(e.b.n.b_2 disposable) {

                        AnnouncementFetcher.this.getListener().onStart();
                    }
                })
                .a(new e.b.p.a_2() {
                    @Override
                    public final void run() {

                        AnnouncementFetcher.this.getListener().onFinished();
                    }
                })
                .a(e.b.m.b.a_2.a())
                .a(new e.b.p.d_2<ItemModel>() {
                    @Override
                    public final void a(ItemModel data) {

                        AnnouncementFetcher.this.getListener().onSuccess(data);
                    }
                }, new e.b.p.d_2<Throwable>() {
                    @Override
                    public final void a(Throwable th) {

                        // Errors are logged, and the listener gets no detail about them.
                        th.printStackTrace();
                        AnnouncementFetcher.this.getListener().onError();
                    }
                });
    }


}
