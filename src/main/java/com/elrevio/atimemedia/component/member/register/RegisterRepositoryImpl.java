/*
 * Sends a registration request to the user API and reports the outcome to a RegisterCallback given
 * at construction, normally through the static factory. The network call runs on the IO scheduler
 * and results are delivered on the main thread. The callback's onPause marks the start of a
 * request and its onStart marks the end, after success or failure. A failed call is turned into an
 * unsuccessful UserInfoModel, so errors reach the callback through onRegisterResult rather than
 * through a separate error hook.
 */
package com.elrevio.atimemedia.component.member.register;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.data.model.UserInfoModel;
import com.elrevio.atimemedia.data.api.UserApi;
import com.elrevio.atimemedia.network.service.request.RegisterRequest;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

/**
 * RegisterRepositoryImpl <br/>
 * <ul>
 * This class response to perform Register to Server API
 * </ul>
 */
public final class RegisterRepositoryImpl implements RegisterRepository {

    public static final RegisterRepositoryFactory factory =
        new RegisterRepositoryFactory();

    private final RegisterCallback
        listener;

    public RegisterRepositoryImpl(RegisterCallback listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        this.listener = listener;
    }

    public interface RegisterCallback extends TimeListener{
        void onRegisterResult(UserInfoModel model);
    }

    public static final class RegisterRepositoryFactory {

        /**
         * Private constructor, so instances are created only inside RegisterRepositoryImpl, here
         * as the static factory field.
         */
        private RegisterRepositoryFactory() {
        }

        public final RegisterRepositoryImpl create(RegisterCallback listener) {
            Intrinsics.checkParameterIsNotNull(listener, "listener");
            return new RegisterRepositoryImpl(listener);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void register(RegisterRequest registerRequest, String endPoint) {
        Intrinsics.checkParameterIsNotNull(registerRequest, "registerRequest");
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");

        // The request fields are passed to postRegister in a fixed order: the type, then params
        // one to four.
        ApiFactory.Companion.create("https://api.radio-portal.example/", UserApi.class).postRegister(endPoint,
                registerRequest.getType(), registerRequest.getParam1(),
                registerRequest.getParam2(), registerRequest.getParam3(),
                registerRequest.getParam4())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                // Runs when the subscription starts and signals that a request is in flight.
                @Override
                public final void accept(Disposable it) {
                    listener.onPause();
                }
            }).doFinally(new Action() {
                // doFinally runs after success, error or disposal, so the in-flight signal is
                // cleared on every path.
                @Override
                public final void run() {
                    listener.onStart();
                }
            })
            .subscribe(new Consumer<UserInfoModel>() {
                @Override
                public final void accept(UserInfoModel model) {
                    if (model != null) {
                        listener.onRegisterResult(model);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public final void accept(Throwable throwable) {
                    // Any network or parsing error becomes a result with success false and a fixed
                    // message, so observers handle failures on the same path as responses.
                    UserInfoModel userInfoModel = new UserInfoModel();
                    userInfoModel.setSuccess(false);
                    userInfoModel.setMessage("Register fail");
                    listener.onRegisterResult(userInfoModel);
                    throwable.printStackTrace();

                }
            });
    }
}
