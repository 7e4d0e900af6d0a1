/*
 * Holds registration state for the UI. register forwards a request to a repository that was
 * created with this view model as its callback, and results come back through onRegisterResult
 * into the userInfo LiveData. The repository's onPause and onStart signals set loading to true and
 * then false around each request.
 */
package com.elrevio.atimemedia.component.member.register;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elrevio.atimemedia.data.model.UserInfoModel;
import com.elrevio.atimemedia.network.service.request.RegisterRequest;
import com.elrevio.atimemedia.utils.UserSession;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterViewModel extends AndroidViewModel implements
                                                 RegisterRepositoryImpl.RegisterCallback {

    private MutableLiveData<UserInfoModel>
        userInfo = new MutableLiveData();

    private MutableLiveData<Boolean>
        loading = new MutableLiveData();

    private RegisterRepository repository;

    public RegisterViewModel(Application application) {
        super(application);
        Intrinsics.checkParameterIsNotNull(application, "application");
        repository = RegisterRepositoryImpl.factory.create(this);
    }

    @Override
    public void onStart() {
        loading.setValue(false);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        loading.setValue(true);
    }

    /**
     * Clears the last result, so observers receive null instead of the previous response.
     */
    public final void clearUserInfo() {
        userInfo.setValue(null);
    }

    @SuppressLint("CheckResult")
    public final void register(RegisterRequest registerRequest, String endpoint) {
        Intrinsics.checkParameterIsNotNull(registerRequest, "registerRequest");
        Intrinsics.checkParameterIsNotNull(endpoint, "endpoint");

        RegisterRepository repo = repository;
        if (repo != null) {
            repo.register(registerRequest, endpoint);
        }
    }

    /**
     * A successful result that has data stores that data in the user session before the model is
     * published. Unsuccessful results are published without touching the session. A result whose
     * success flag is null throws instead of being published.
     */
    @Override
    public void onRegisterResult(UserInfoModel userInfoModel) {
        Intrinsics.checkParameterIsNotNull(userInfoModel, "userInfoModel");
        Boolean success = userInfoModel.getSuccess();
        if (success != null) {
            if (success) {
                UserInfoModel.Data data = userInfoModel.getData();
                if (data != null) {
                    UserSession.Companion.saveUserInfo(data);
                }
            }
            // setValue needs the main thread, which the repository provides through observeOn.
            userInfo.setValue(userInfoModel);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public final LiveData<UserInfoModel> getUserInfo() {
        return userInfo;
    }

    public final LiveData<Boolean> getLoading() {
        return loading;
    }
}
