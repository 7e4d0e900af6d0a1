/*
 * Runs the account requests against the user API and reports their progress and results to one
 * AccountListener. Each of the three requests does its network work on the io scheduler and
 * delivers on the Android main thread. The listener's onPause is called when a request is
 * subscribed, and onStart is called after it ends, whether it succeeded or failed. Account lookups
 * and social linking report an ApiResponse through onStatus, and their errors become a status
 * whose success flag is false. A profile lookup reports through onProfile, and its errors go to
 * onStop.
 */
package com.elrevio.atimemedia.component.member.account;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.base.ApiResponse;
import com.elrevio.atimemedia.data.model.ProfileLinksModel;
import com.elrevio.atimemedia.data.api.UserApi;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class AccountPresenter implements AccountViewContract {


    /**
     * Shared by every caller. The factory's private constructor makes this field its only
     * instance, and create builds a new presenter for each listener passed in.
     */
    public static final AccountPresenterFactory factory = new AccountPresenterFactory();
    /**
     * Receives every callback of every request this presenter starts. It is set once and never
     * replaced.
     */
    private final AccountListener listener;


    /**
     * Adds the two result callbacks to the TimeListener callbacks onPause, onStart and onStop,
     * which the request chains use to report progress.
     */
    public interface AccountListener extends TimeListener {
        void onStatus(ApiResponse baseOperationStatus);

        void onProfile(ProfileLinksModel profile);

    }

    public AccountPresenter(AccountListener listener) {
        this.listener = listener;
    }


    @Override
    @SuppressLint("CheckResult")
    public void loadAccount(String endPoint) {
        // A UserApi for the fixed base URL is requested from ApiFactory on every call, and
        // endPoint goes to getBaseResponse. The Disposable returned by subscribe is dropped, which
        // the CheckResult suppression permits, so nothing in this class can cancel the request
        // once it starts.
        ApiFactory.Companion.create("https://api.streaming-service.example/", UserApi.class)

                .getBaseResponse(endPoint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        // Runs when the chain is subscribed, before any result, so the listener
                        // hears that a request is under way first.
                        listener.onPause();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        // doFinally runs after the success or error consumer below has run, or on
                        // disposal. For a completed request the listener therefore sees onPause,
                        // then onStatus, then onStart.
                        listener.onStart();
                    }
                }).subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public final void accept(ApiResponse response) {
                        // A null response produces no onStatus call, so the listener's status
                        // stays as it was, while onStart still follows.
                        if (response != null) {
                            listener.onStatus(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        // A failure reaches the listener as an unsuccessful status.
                        ApiResponse failure = new ApiResponse();
                        // Only the success flag is set, and every other field keeps the
                        // ApiResponse default. Listeners should check success before reading
                        // anything else.
                        failure.setSuccess(false);
                        listener.onStatus(failure);
                        // The error is printed only after the listener has been told, and it is
                        // not rethrown.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void linkSocialAccount(String endpoint, String type, String facebookId, String facebookToken) {
        // Same flow as loadAccount, but the two ids and the type go in the request body of a post.
        ApiFactory.Companion.create("https://api.streaming-service.example/", UserApi.class)
                .postBaseResponse(endpoint, type, facebookId, facebookToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.onPause();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.onStart();
                    }
                })
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public final void accept(ApiResponse response) {
                        if (response != null) {
                            listener.onStatus(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are reported exactly as in loadAccount, as an ApiResponse with
                    // success false, before the trace is printed.
                    @Override
                    public final void accept(Throwable throwable) {
                        ApiResponse failure = new ApiResponse();
                        failure.setSuccess(false);
                        listener.onStatus(failure);
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    @SuppressLint("CheckResult")
    public void loadProfile(String endPoint) {
        // Unlike the two status requests, a failure here calls onStop instead of building a
        // result. No onProfile call is made, so the profile the listener holds stays unchanged.
        ApiFactory.Companion.create("https://api.streaming-service.example/", UserApi.class)
                .getProfileLinks(endPoint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        listener.onPause();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        listener.onStart();
                    }
                })
                .subscribe(new Consumer<ProfileLinksModel>() {
                    @Override
                    public final void accept(ProfileLinksModel profile) {
                        // Passed on without the null check the other two requests make.
                        listener.onProfile(profile);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // For a failed profile lookup the listener sees onPause, then onStop, then
                        // onStart from doFinally.
                        listener.onStop();
                    }
                });
    }


    /**
     * Holds no state. Its only job is to build presenters through the shared factory field.
     */
    public static final class AccountPresenterFactory {
        private AccountPresenterFactory() {
        }

        /**
         * Returns a new presenter on each call. Two calls with the same listener give two
         * presenters that both report to it.
         */
        public final AccountPresenter create(AccountPresenter.AccountListener listener) {
            return new AccountPresenter(listener);
        }

    }
}
