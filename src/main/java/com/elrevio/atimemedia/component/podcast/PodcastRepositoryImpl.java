/*
 * Performs podcast API calls and reports each result to a PodcastCallback given at construction,
 * normally through the static factory. Every call subscribes on the IO scheduler and delivers
 * results on the main thread; on error it prints the stack trace and calls the callback's onStop.
 * Only vote and loadPodcast signal onPause at subscription and onStart when the stream ends; the
 * two sub podcast loads report only their result or error. loadSubPodcastAt tags each result with
 * its list position, so a caller can restore item order across parallel requests.
 */
package com.elrevio.atimemedia.component.podcast;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.model.PodcastDisplayModel;
import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel;
import com.elrevio.atimemedia.data.model.VoteModel;
import com.elrevio.atimemedia.data.api.PodcastApi;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class PodcastRepositoryImpl implements PodcastRepository {

    public static final PodcastRepositoryFactory factory =
            new PodcastRepositoryFactory();

    /**
     * The single receiver for the results, errors and busy signals of every call made by this
     * instance.
     */
    private final PodcastCallback listener;

    public PodcastRepositoryImpl(PodcastCallback listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    /**
     * onPause and onStart, inherited from TimeListener, bracket vote and loadPodcast; onStop
     * reports an error from any call.
     */
    public interface PodcastCallback extends TimeListener{
        void onPodcastLoaded(PodcastDisplayModel podcastDisplayModel);

        void onSubPodcastLoaded(SubPodcastDisplayModel subPodcastDisplayModel);

        void onSubPodcastSelected(SubPodcastDisplayModel subPodcastDisplayModel);

        void onVoted(VoteModel voteModel);
    }

    public static final class PodcastRepositoryFactory {

        /**
         * Private constructor, so instances are created only inside PodcastRepositoryImpl, here as
         * the static factory field.
         */
        private PodcastRepositoryFactory() {
        }

        public final PodcastRepositoryImpl create(
                PodcastCallback listener) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            return new PodcastRepositoryImpl(listener);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void vote(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");

        ApiFactory.Companion.create("https://api.radio-portal.example/", PodcastApi.class)
                .getVote(endPoint).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
                    // Runs on the thread that subscribes, before the request is made.
                    @Override
                    public final void accept(Disposable t) {
                        PodcastCallback listener = PodcastRepositoryImpl.this.listener;
                        listener.onPause();
                    }
                }).doFinally(new Action() {
                    // This step sits before observeOn, so when the stream ends it runs on the IO
                    // thread rather than the main thread. Callback code for onStart must not
                    // assume the main thread.
                    @Override
                    public final void run() {
                        PodcastCallback listener = PodcastRepositoryImpl.this.listener;
                        listener.onStart();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VoteModel>() {
                    @Override
                    public final void accept(VoteModel voteModel) {
                        PodcastCallback listener = PodcastRepositoryImpl.this.listener;
                        // Throws if the API emitted a null model, before the callback sees it.
                        Intrinsics.checkExpressionValueIsNotNull(voteModel, "model");
                        listener.onVoted(voteModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        // On error the trace is printed and onStop is called; no result object
                        // reaches onVoted.
                        throwable.printStackTrace();
                        PodcastCallback listener = PodcastRepositoryImpl.this.listener;
                        listener.onStop();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadSubPodcastAt(String endPoint, int index, PodcastDisplayModel.ItemModel itemModel) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        // The item supplies the title that is written into the loaded sub podcast.
        Intrinsics.checkParameterIsNotNull(itemModel, "podcastItemModel");

        ApiFactory.Companion.create("https://api.radio-portal.example/", PodcastApi.class)
                .getSubPodcastDisplay(endPoint).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubPodcastDisplayModel>() {
                    @Override
                    public final void accept(SubPodcastDisplayModel model) {
                        // Stores the list position, so results that arrive in any order can be
                        // sorted back later.
                        model.setIndex(index);
                        // Moves the response's own title into the subtitle, then replaces the
                        // title with the parent item's title. The two steps must stay in this
                        // order or the response title is lost. For example, a response titled
                        // Episode 3 under the item Morning Show ends with title Morning Show and
                        // subtitle Episode 3.
                        SubPodcastDisplayModel.Data data = model.getData();
                        if (data != null) {
                            SubPodcastDisplayModel.Data data2 = model.getData();
                            data.setSubTitle(data2 == null ? null : data2.getTitle());
                        }
                        SubPodcastDisplayModel.Data data3 = model.getData();
                        if (data3 != null) {
                            data3.setTitle(itemModel.getTitle());
                        }
                        PodcastCallback listener = PodcastRepositoryImpl.this.listener;
                        Intrinsics.checkExpressionValueIsNotNull(model, "model");
                        listener.onSubPodcastLoaded(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        PodcastCallback listener = PodcastRepositoryImpl.this.listener;
                        listener.onStop();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadPodcast(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");

        // Signals onPause at subscription and onStart after the stream ends; as in vote, onStart
        // runs on the IO thread.
        ApiFactory.Companion.create("https://api.radio-portal.example/", PodcastApi.class)
                .getPodcastDisplay(endPoint).subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable it) {
                        PodcastCallback listener = PodcastRepositoryImpl.this.listener;
                        listener.onPause();
                    }
                }).doFinally(new Action() {
                    @Override
                    public final void run() {
                        PodcastCallback listener = PodcastRepositoryImpl.this.listener;
                        listener.onStart();
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PodcastDisplayModel>() {
                    @Override
                    public final void accept(PodcastDisplayModel model) {
                        PodcastCallback listener = PodcastRepositoryImpl.this.listener;
                        Intrinsics.checkExpressionValueIsNotNull(model, "model");
                        listener.onPodcastLoaded(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        // On error the trace is printed and onStop is called; doFinally still
                        // calls onStart as well.
                        throwable.printStackTrace();
                        PodcastCallback listener = PodcastRepositoryImpl.this.listener;
                        listener.onStop();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadSubPodcast(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");

        // Calls the same endpoint as loadSubPodcastAt but sets no index and changes no titles; the
        // unchanged model goes to onSubPodcastSelected.
        ApiFactory.Companion.create("https://api.radio-portal.example/", PodcastApi.class)
                .getSubPodcastDisplay(endPoint).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SubPodcastDisplayModel>() {
                    @Override
                    public final void accept(SubPodcastDisplayModel model) {
                        PodcastCallback listener = PodcastRepositoryImpl.this.listener;
                        Intrinsics.checkExpressionValueIsNotNull(model, "model");
                        listener.onSubPodcastSelected(model);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        PodcastCallback listener = PodcastRepositoryImpl.this.listener;
                        listener.onStop();
                    }
                });
    }
}
