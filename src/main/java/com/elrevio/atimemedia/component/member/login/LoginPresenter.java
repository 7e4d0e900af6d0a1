/*
 * Sends login and registration requests to the user API and reports their results to one
 * LoginListener. Both methods post the same six LoginRequest values to postUserInfo at the given
 * endpoint, run the call on the io scheduler and deliver on the main thread. Each calls onPause on
 * subscribe and onStart once the request ends. A successful login result goes to onRegisterSuccess
 * and a successful register result goes to onLoginSuccess. A failure in either becomes a
 * UserInfoModel with success false and a fixed message, which is passed to onRegisterSuccess.
 */
package com.elrevio.atimemedia.component.member.login;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.model.UserInfoModel;
import com.elrevio.atimemedia.data.api.UserApi;
import com.elrevio.atimemedia.network.service.request.LoginRequest;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public final class LoginPresenter implements LoginContract {

    /**
     * Shared instance. Because of its private constructor, callers get presenters only through
     * this field's create.
     */
    public static final LoginPresenterFactory factory = new LoginPresenterFactory();
    private final LoginPresenter.LoginListener listener;


    /**
     * Adds two result callbacks to TimeListener's onPause, onStart and onStop. This presenter
     * never calls onStop.
     */
    public interface LoginListener extends TimeListener {

        void onRegisterSuccess(UserInfoModel userInfoModel);
        void onLoginSuccess(UserInfoModel userInfoModel);
    }

    public LoginPresenter(LoginPresenter.LoginListener listener) {
        this.listener = listener;
    }
    @Override
    @SuppressLint("CheckResult")
    public void login(LoginRequest loginRequest, String endPoint) {
        // A UserApi for the fixed base URL is built through ApiFactory on every call. loginRequest
        // must not be null, because its getters are read while the chain is built, before anything
        // is subscribed.
        ApiFactory.Companion.create("https://api.streaming-service.example/", UserApi.class)
                .postUserInfo(endPoint,
                        loginRequest.getType(),
                        loginRequest.getParam1(),
                        loginRequest.getParam2(),
                        loginRequest.getParam3(),
                        loginRequest.getParam4())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        // Runs at subscription, so the listener's loading state turns on before
                        // any result arrives.
                        listener.onPause();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        // Runs after the success or error consumer, so onStart always follows the
                        // result callback.
                        listener.onStart();
                    }
                })
                .subscribe(new Consumer<UserInfoModel>() {
                    @Override
                    public final void accept(UserInfoModel userInfoModel) {
                        // A null result calls no result callback, and only onStart reaches the
                        // listener.
                        if (userInfoModel != null) {
                            listener.onRegisterSuccess(userInfoModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        // A failed request is reported as an unsuccessful result, so the screen
                        // shows it in the login error dialog.
                        UserInfoModel userInfoModel = new UserInfoModel();
                        userInfoModel.setSuccess(false);
                        // The message is fixed, so the cause carried by throwable appears only in
                        // the printed trace.
                        userInfoModel.setMessage("Login fail");
                        listener.onRegisterSuccess(userInfoModel);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void register(LoginRequest loginRequest, String endPoint) {
        // Builds the same request as login. Only the callback that receives a successful result
        // differs.
        ApiFactory.Companion.create("https://api.streaming-service.example/", UserApi.class)
                .postUserInfo(endPoint,
                        loginRequest.getType(),
                        loginRequest.getParam1(),
                        loginRequest.getParam2(),
                        loginRequest.getParam3(),
                        loginRequest.getParam4())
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
                .subscribe(new Consumer<UserInfoModel>() {
                    @Override
                    public final void accept(UserInfoModel userInfoModel) {
                        if (userInfoModel != null) {
                            // The result goes to onLoginSuccess whatever its success flag, and the
                            // listener decides from that flag.
                            listener.onLoginSuccess(userInfoModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable throwable) {
                        // Reported like a failed email login, in the error dialog, rather than as
                        // an unlinked Facebook account.
                        UserInfoModel userInfoModel = new UserInfoModel();
                        // Built the same way as login's failure result, with success false and the
                        // fixed message.
                        userInfoModel.setSuccess(false);
                        userInfoModel.setMessage("Login fail");
                        listener.onRegisterSuccess(userInfoModel);
                        throwable.printStackTrace();
                    }
                });
    }
    /**
     * Holds no state.
     */
    public static final class LoginPresenterFactory {
        private LoginPresenterFactory() {
        }

        /**
         * Returns a new presenter on each call, bound to the given listener.
         */
        public final LoginPresenter create(LoginPresenter.LoginListener listener) {
            return new LoginPresenter(listener);
        }

    }


}
