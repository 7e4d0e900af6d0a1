/*
 * Sends three account requests for the settings screen and reports their results to a SettingView.
 * Each method builds a UserApi client for a base URL through ApiFactory. It runs the call on the
 * RxJava io scheduler and delivers the result on the Android main thread to the matching show
 * callback. Upload and token update call onPause when subscribed and onStart when the request
 * ends. A failure in any of the three prints its stack trace and calls onStop. Calls return at
 * once, and results arrive later through the listener given at construction.
 */
package com.elrevio.atimemedia.component.setting;

import android.annotation.SuppressLint;

import com.elrevio.atimemedia.base.ApiResponse;
import com.elrevio.atimemedia.data.api.UserApi;
import com.elrevio.atimemedia.data.model.ProfileLinksModel;
import com.elrevio.atimemedia.data.model.UserInfoModel;
import com.elrevio.atimemedia.service.ApiFactory;
import com.elrevio.atimemedia.service.TimeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class SettingPresenter implements ProfileService {

    public static final Companion Companion = new Companion();

    /**
     * Receives every result and lifecycle callback, and is held for the presenter's whole
     * lifetime.
     */
    private final SettingView listener;

    public SettingPresenter(SettingView listener) {
        this.listener = listener;
    }

    /**
     * Posts the multipart part and body to endPoint on the image host through UserApi.postLogin,
     * and passes the returned UserInfoModel to showUserInfo.
     */
    @Override
    @SuppressLint("CheckResult")
    public void uploadPhoto(String endPoint, MultipartBody.Part part, RequestBody requestBody) {
        ApiFactory.Companion.create("https://img.media.example/", UserApi.class)
                .postLogin(part, requestBody, endPoint)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> listener.onPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> listener.onStart())
                .subscribe(
                        model -> listener.showUserInfo(model),
                        throwable -> {
                            // doOnTerminate fires on error before this handler runs, so a failed
                            // upload reports onStart and then onStop.
                            throwable.printStackTrace();
                            listener.onStop();
                        }
                );
    }

    @Override
    @SuppressLint("CheckResult")
    public void updateFcmToken(String endPoint, String fcm) {
        // doOnTerminate sits after observeOn, so onStart runs on the main thread.
        ApiFactory.Companion
                .create("https://api.media.example/", UserApi.class)
                .postAction(endPoint, fcm)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> listener.onPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> listener.onStart())
                .subscribe(
                        model -> listener.showFcmUpdate(model),
                        throwable -> {
                            throwable.printStackTrace();
                            listener.onStop();
                        }
                );
    }

    @Override
    @SuppressLint("CheckResult")
    public void fetchProfileLinks(String endPoint) {
        // Unlike the other two calls, this one has no onPause or onStart around it, so only a
        // failure notifies the listener beyond showProfileLinks.
        ApiFactory.Companion.create("https://api.media.example/", UserApi.class)
                .getProfileLinks(endPoint)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        model -> listener.showProfileLinks(model),
                        throwable -> {
                            throwable.printStackTrace();
                            listener.onStop();
                        }
                );
    }

    /**
     * Result callbacks, one per request; the onPause, onStart and onStop hooks used above come
     * through TimeListener.
     */
    public interface SettingView extends TimeListener {
        void showUserInfo(UserInfoModel userInfo);

        void showFcmUpdate(ApiResponse userInfo);

        void showProfileLinks(ProfileLinksModel profileLinks);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds the same object as the constructor, reachable through the static Companion field.
         */
        public SettingPresenter create(SettingView listener) {
            return new SettingPresenter(listener);
        }
    }
}
