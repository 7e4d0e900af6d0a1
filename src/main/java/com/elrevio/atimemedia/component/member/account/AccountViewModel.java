/*
 * Holds the account screen's state as three LiveData values, loading, status and profile, fed by
 * an AccountPresenter that it creates with itself as the listener. The public load methods forward
 * to that presenter. The presenter's callbacks set status and profile immediately on the main
 * thread, while the loading flag is posted: true when a request starts, false when it ends or
 * fails. The clear methods set status or profile back to null, which observers also receive.
 */
package com.elrevio.atimemedia.component.member.account;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elrevio.atimemedia.base.ApiResponse;
import com.elrevio.atimemedia.data.model.ProfileLinksModel;

public final class AccountViewModel extends AndroidViewModel implements AccountPresenter.AccountListener {

    private MutableLiveData<Boolean> loading;
    private MutableLiveData<ApiResponse> status;
    private MutableLiveData<ProfileLinksModel> profile;
    /**
     * Typed as the contract, so the load methods see only its three requests. It is set in the
     * constructor and never cleared, so the null checks below never skip a call.
     */
    private AccountViewContract presenter;

    public AccountViewModel(Application application) {
        super(application);
        this.loading = new MutableLiveData<>();
        this.status = new MutableLiveData<>();
        this.profile = new MutableLiveData<ProfileLinksModel>();
        this.presenter = AccountPresenter.factory.create(this);
    }



    @Override
    public void onStart() {
        // postValue hands the value to the main thread later. If onPause's true and this false are
        // both posted before the main thread runs, only false is delivered, and observers may
        // never see true for a fast request.
        this.loading.postValue(false);
    }

    @Override
    public void onStatus(ApiResponse baseOperationStatus) {
        // setValue delivers the status at once, before the posted loading change arrives.
        this.status.setValue(baseOperationStatus);
        this.loading.postValue(false);
    }

    public final LiveData<ApiResponse> getStatus() {
        return this.status;
    }

    public final void loadAccount(String endpoint) {
        AccountViewContract currentPresenter = this.presenter;
        if (currentPresenter != null) {
            currentPresenter.loadAccount(endpoint);
        }

    }

    /**
     * Forwards to linkSocialAccount, and its result arrives through onStatus just like an account
     * load.
     */
    public final void loginWithFacebook(String endpoint, String type, String facebookId, String facebookToken) {
        AccountViewContract currentPresenter = this.presenter;
        if (currentPresenter != null) {
            currentPresenter.linkSocialAccount(endpoint, type, facebookId, facebookToken);
        }

    }

    @Override
    public void onPause() {
        this.loading.postValue(true);
    }

    @Override
    public void onProfile(ProfileLinksModel profile) {
        // The presenter delivers this on the main thread, which setValue requires.
        this.profile.setValue(profile);
    }

    public final LiveData<ProfileLinksModel> getProfile() {
        return this.profile;
    }

    public final void loadProfile(String endPoint) {
        AccountViewContract currentPresenter = this.presenter;
        if (currentPresenter != null) {
            currentPresenter.loadProfile(endPoint);
        }

    }

    @Override
    public void onStop() {
        // Called for a failed profile load. The presenter's doFinally then calls onStart, which
        // posts false again.
        this.loading.postValue(false);
    }


    public final void clearStatus() {
        this.status.setValue(null);
    }

    public final void clearProfile() {
        this.profile.setValue(null);
    }

    public final LiveData<Boolean> getLoading() {
        return this.loading;
    }



}
