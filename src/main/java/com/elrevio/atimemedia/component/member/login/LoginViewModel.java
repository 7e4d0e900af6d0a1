/*
 * Holds the login screen's state: a loading flag and separate results for login and registration.
 * It is the listener of a LoginPresenter it creates for itself, and the login and register methods
 * forward to that presenter. Its callbacks save the user data to UserSession when a result reports
 * success, then publish the result. They also turn loading on at subscription and off when a
 * request ends. Every LiveData update here uses setValue, so each must happen on the main thread.
 */
package com.elrevio.atimemedia.component.member.login;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elrevio.atimemedia.data.model.UserInfoModel;
import com.elrevio.atimemedia.network.service.request.LoginRequest;
import com.elrevio.atimemedia.utils.UserSession;

public final class LoginViewModel extends AndroidViewModel implements LoginPresenter.LoginListener {

    private MutableLiveData<UserInfoModel> registerResult;
    private MutableLiveData<UserInfoModel> loginResult;
    private MutableLiveData<Boolean> loading;
    private LoginContract presenter;

    public LoginViewModel(Application application) {
        super(application);
        this.registerResult = new MutableLiveData<>();
        this.loginResult = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.presenter = LoginPresenter.factory.create(this);

    }

    @Override
    public void onStart() {
        // setValue applies at once and throws if called off the main thread. The presenter calls
        // this from doFinally, after observeOn has moved to the main thread.
        this.loading.setValue(false);
    }

    /**
     * Call this on the main thread. onPause runs as the chain is subscribed on the calling thread,
     * and onPause uses setValue.
     */
    @SuppressLint({"CheckResult"})
    public final void login(LoginRequest loginRequest, String endpoint) {
        LoginContract currentPresenter = presenter;
        if (currentPresenter != null) {
            currentPresenter.login(loginRequest, endpoint);
        }


    }

    @Override
    public void onLoginSuccess(UserInfoModel userInfoModel) {
        // A missing success flag throws when unboxed.
        Boolean success = userInfoModel.getSuccess();
        // Only a result whose flag is true writes the session, and only when its data is present.
        // The failure results built by the presenter have success false, so they are published
        // without saving.
        if (success) {
            UserInfoModel.Data data = userInfoModel.getData();
            if (data != null) {
                UserSession.Companion.saveUserInfo(data);
            }
        }

        // Published for both outcomes, carrying the flag and message with it.
        loginResult.setValue(userInfoModel);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        loading.setValue(true);
    }

    public final void register(LoginRequest loginRequest, String endpoint) {
        LoginContract currentPresenter = presenter;
        if (currentPresenter != null) {
            currentPresenter.register(loginRequest, endpoint);
        }
    }

    @Override
    public void onRegisterSuccess(UserInfoModel userInfoModel) {
        // A missing success flag throws when unboxed.
        Boolean success = userInfoModel.getSuccess();
        // Failures from both requests arrive here with success false, so they skip the save.
        if (success) {
            UserInfoModel.Data data = userInfoModel.getData();
            if (data != null) {
                UserSession.Companion.saveUserInfo(data);
            }
        }

        registerResult.setValue(userInfoModel);
    }

    public final void clearLoginResult() {
        // Observers receive this null like any other value.
        loginResult.setValue(null);
    }

    public final void clearRegisterResult() {
        registerResult.setValue(null);
    }

    public final LiveData<UserInfoModel> getLoginResult() {
        return loginResult;
    }

    public final LiveData<UserInfoModel> getRegisterResult() {
        return registerResult;
    }

    public final LiveData<Boolean> getLoading() {
        return loading;
    }


}
