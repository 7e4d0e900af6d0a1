/*
 * Sends vote and message requests off the main thread and reports each outcome to the one
 * VoteListener given at construction. Every method builds a new service from ApiFactory for the
 * same base URL, subscribes on the RxJava io scheduler and observes on the Android main thread, so
 * listener callbacks run on the main thread. A non-null success body goes to a callback chosen by
 * the method. A failure calls onStop, or onError for sendMessage, and then prints the stack trace.
 * The Disposable returned by each subscribe is not kept, which is why CheckResult is suppressed.
 */
package com.elrevio.atimemedia.audiocontroller;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.base.ApiResponse;
import com.elrevio.atimemedia.data.model.VoteModel;
import com.elrevio.atimemedia.data.api.RatingApi;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

public final class VotePresenter implements VoteApi {
    /**
     * Receives every callback. It is set once by the constructor and checked there for null.
     */
    private final VotePresenter.VoteListener listener;
    /**
     * Shared instance through which callers get presenters; it is built with the marker
     * constructor and a null argument.
     */
    public static final VotePresenter.Factory factory = new Factory(null);

    @Override
    @SuppressLint({"CheckResult"})
    public void loadVote(String endPoint) {
        // Throws before any request is made if endPoint is null.
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        // The service type is the data-layer VoteApi, not the interface this class implements, so
        // its full name is needed to tell the two apart.
        ApiFactory.Companion.create("https://api.mediahub.example/", com.elrevio.atimemedia.data.api.VoteApi.class).getVote(endPoint).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VoteModel>() {
            @Override
            public final void accept(VoteModel voteModel) {
                // A null body is dropped with no callback, so any state the listener set before
                // the call stays as it was.
                if (voteModel != null) {
                    VotePresenter.getListener(VotePresenter.this).onVoteLoaded(voteModel);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // onStop lets the listener clear its busy flags before the error is printed.
                VotePresenter.getListener(VotePresenter.this).onStop();
                throwable.printStackTrace();
            }
        });
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void sendMessage(String message, String endPoint) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        // The literal "message" is sent with the text and endpoint; postVote below sends
        // "rating" in the same position.
        ApiFactory.Companion.create("https://api.mediahub.example/", RatingApi.class).postRating(message, endPoint, "message").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ApiResponse>() {
            @Override
            public final void accept(ApiResponse baseOperationStatus) {
                if (baseOperationStatus != null) {
                    VotePresenter.getListener(VotePresenter.this).onMessageSent(baseOperationStatus);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // This failure path calls onError and not onStop, so the listener's busy flags are
                // not reset here.
                VotePresenter.getListener(VotePresenter.this).onError();
                throwable.printStackTrace();
            }
        });
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void rate(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        // onRatingLoading fires when the subscription is made, before any response arrives; a
        // successful VoteModel then goes to onRatingUp.
        ApiFactory.Companion.create("https://api.mediahub.example/", RatingApi.class).postVote(endPoint, "rating").subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                VotePresenter.getListener(VotePresenter.this).onRatingLoading();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VoteModel>() {
            @Override
            public final void accept(VoteModel voteModel) {
                if (voteModel != null) {
                    VotePresenter.getListener(VotePresenter.this).onRatingUp(voteModel);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // A failure ends the busy state that onRatingLoading started.
                VotePresenter.getListener(VotePresenter.this).onStop();

                throwable.printStackTrace();
            }
        });
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void rateWithRefresh(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        // As in rate, onRatingStarted is attached after subscribeOn, so it runs on the calling
        // thread; a VoteModel result goes to onRatingDown, not onRatingUp.
        ApiFactory.Companion.create("https://api.mediahub.example/", RatingApi.class).postVote(endPoint, "rating").subscribeOn(Schedulers.io()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public final void accept(Disposable it) {
                VotePresenter.getListener(VotePresenter.this).onRatingStarted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VoteModel>() {
            @Override
            public final void accept(VoteModel voteModel) {
                if (voteModel != null) {
                    VotePresenter.getListener(VotePresenter.this).onRatingDown(voteModel);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // Clears the onRatingStarted state when the request fails.
                VotePresenter.getListener(VotePresenter.this).onStop();

                throwable.printStackTrace();
            }
        });
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void loadVoteRecord(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        // Sends the same getVote request as loadVote, but reports the result to onVoteRefreshed,
        // so the listener can keep the two results apart.
        ApiFactory.Companion.create("https://api.mediahub.example/", com.elrevio.atimemedia.data.api.VoteApi.class).getVote(endPoint).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<VoteModel>() {
            @Override
            public final void accept(VoteModel voteModel) {
                if (voteModel != null) {
                    VotePresenter.getListener(VotePresenter.this).onVoteRefreshed(voteModel);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                VotePresenter.getListener(VotePresenter.this).onStop();

                throwable.printStackTrace();
            }
        });
    }

    /**
     * Static accessor that the anonymous Consumers use to reach the private listener field.
     */
    public static final VotePresenter.VoteListener getListener(VotePresenter presenter) {
        return presenter.listener;
    }

    /**
     * Rejects a null listener, so the callbacks above can call it without a check.
     */
    public VotePresenter(VotePresenter.VoteListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    /**
     * Only builds presenters: create checks the listener and passes it to the constructor.
     */
    public static final class Factory {
        public final VotePresenter create(VotePresenter.VoteListener listener) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            return new VotePresenter(listener);
        }

        private Factory() {
        }

        /**
         * The marker argument is ignored; this delegates to the private no-argument constructor.
         */
        public Factory(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * onStop, which most failures call, is not declared here, so it comes through TimeListener.
     */
    public interface VoteListener extends TimeListener {
        void onVoteLoaded(VoteModel voteModel);

        void onMessageSent(ApiResponse status);

        void onError();

        void onRatingUp(VoteModel voteModel);

        void onRatingStarted();

        void onVoteRefreshed(VoteModel voteModel);

        void onRatingLoading();

        void onRatingDown(VoteModel voteModel);
    }
}
