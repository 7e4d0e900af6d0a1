/*
 * Loads and submits ratings through a VoteApi client built by ApiFactory. Each request runs on the
 * io scheduler, and its results are delivered on the Android main thread to the VoteView given at
 * construction. submitRating calls onPause on the view when the request is subscribed and onStart
 * once it ends, whether it succeeded or failed. A result goes to onRatingSubmitted or
 * onRatingLoaded, and an error calls onStop and prints the stack trace. The Factory only wraps the
 * constructor.
 */
package com.elrevio.atimemedia.vote.presenter;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.model.VoteModel;
import com.elrevio.atimemedia.data.api.VoteApi;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/*************************************************************************************************************
 [VOTE PRESENTER]
 [Handles API calls for user ratings]
 */
public final class VotePresenter implements VoteActions {

    public static final Factory FACTORY = new Factory();
    /**
     * The only receiver of results; the anonymous callbacks reach it through the static getView
     * accessor.
     */
    private final VoteView view;

    public VotePresenter(VoteView listener) {
        view = listener;
    }

    /*region[API CALLS]*/

    /**
     * submit user rating
     * */
    @Override
    @SuppressLint("CheckResult")
    public void submitRating(String endPoint) {
        // subscribeOn puts the network call on the io scheduler, and every callback placed after
        // observeOn, including doFinally and both subscribe consumers, runs on the main thread.
        ApiFactory.Companion
                .create("https://api.broadcast.example/", VoteApi.class)
                .postVote(endPoint, "rating")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        // Called when the subscription is made, before any response arrives.
                        VotePresenter.getView(VotePresenter.this).onPause();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        // doFinally also runs after an error, so on failure the view receives
                        // onStop first and then onStart.
                        VotePresenter.getView(VotePresenter.this).onStart();
                    }
                })
                .subscribe(new Consumer<VoteModel>() {
                    @Override
                    public final void accept(VoteModel model) {
                        if (model != null) {
                            VotePresenter.getView(VotePresenter.this).onRatingSubmitted(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        VotePresenter.getView(VotePresenter.this).onStop();
                        error.printStackTrace();
                    }
                });
    }

    /**
     * load user rating
     * */
    @Override
    @SuppressLint("CheckResult")
    public void loadRating(String endPoint) {
        // Unlike submitRating, no onPause or onStart calls surround this request; only the failure
        // path reports to the view, through onStop.
        ApiFactory.Companion
                .create("https://api.broadcast.example/", VoteApi.class)
                .getVote(endPoint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VoteModel>() {
                    @Override
                    public final void accept(VoteModel model) {
                        if (model != null) {
                            VotePresenter.getView(VotePresenter.this).onRatingLoaded(model);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        VotePresenter.getView(VotePresenter.this).onStop();
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Static accessor that the anonymous RxJava callbacks use to reach the private view field.
     */
    public static final VoteView getView(VotePresenter presenter) {
        return presenter.view;
    }

    /*endregion [API CALLS]*/

    /**
     * ****************************************************************************************************************
     * [FACTORY - OBJECTIFIED]
     */
    public static final class Factory {

        private Factory() {
        }

        /**
         * [CREATES THE PRESENTER FOR USE]
         */
        public final VotePresenter create(VoteView listener) {
            return new VotePresenter(listener);
        }
    }
    /*endregion [FACTORY - OBJECTIFIED]*/

    public interface VoteView extends TimeListener {

        /**
         * [CALLED WHEN A RATING IS SUCCESSFULLY SUBMITTED TO SERVER] *
         */
        void onRatingSubmitted(VoteModel model);

        /**
         * [CALLED WHEN A RATING IS LOADED]
         */
        void onRatingLoaded(VoteModel model);
    }
}
