/*
 * Loads stored profile and settings values from PreferenceKeys into LiveData when constructed, and
 * pushes user changes back to preferences. The constructor throws NullPointerException if the
 * stored picture, stop-timer state, auto-play state or display name is missing. Network work goes
 * to a ProfileService created by SettingPresenter.Companion.create(this). Answers return through
 * the SettingView callbacks showProfileLinks, showFcmUpdate and showUserInfo, which publish to the
 * matching LiveData.
 */
package com.elrevio.atimemedia.component.setting;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elrevio.atimemedia.AtimeApplication;
import com.elrevio.atimemedia.base.ApiResponse;
import com.elrevio.atimemedia.data.model.ProfileLinksModel;
import com.elrevio.atimemedia.data.model.UserInfoModel;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.utils.TimeUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

/**
 * Settings and profile state loaded from preferences.
 */
public final class ProfileViewModel extends AndroidViewModel implements SettingViewContract, SettingPresenter.SettingView {

    private MutableLiveData<String> profileImage = new MutableLiveData<>();
    private MutableLiveData<String> userName = new MutableLiveData<>();
    private MutableLiveData<Integer> points = new MutableLiveData<>();
    private MutableLiveData<String> stopTime = new MutableLiveData<>();
    private MutableLiveData<Boolean> stopTimerOn = new MutableLiveData<>();
    private MutableLiveData<Boolean> autoPlayOn = new MutableLiveData<>();
    private MutableLiveData<Boolean> playerNotificationOn = new MutableLiveData<>();
    private MutableLiveData<String> language = new MutableLiveData<>();
    private MutableLiveData<ApiResponse> status = new MutableLiveData<>();
    private MutableLiveData<Boolean> saving = new MutableLiveData<>();
    private MutableLiveData<ProfileLinksModel> links = new MutableLiveData<>();
    /**
     * May be null; each outbound call is skipped when it is.
     */
    private ProfileService service;

    public ProfileViewModel(Application application) {
        super(application);
        // Created first, so the service exists even though a later preference read may throw.
        service = SettingPresenter.Companion.create(this);
        String photoPath = PreferenceKeys.companion.getPictureProfile(application);
        if (photoPath != null) {
            setProfileImage(photoPath);
            setPoints(PreferenceKeys.companion.getUserPoint(application));
            setStopTime(TimeUtils.timeHelper.getStopTimeString(application));
            // This is the stored stop-timer state. Passing it to setStopTimer writes it back, and
            // when true schedules the stop time again on every construction.
            Boolean autoPlayValue = PreferenceKeys.companion.getStopTimerState(application);
            if (autoPlayValue != null) {
                setStopTimer(autoPlayValue.booleanValue(), application);
                Boolean autoPlayValue2 = PreferenceKeys.companion.getAutoPlayUrlState(application);
                if (autoPlayValue2 != null) {
                    setAutoPlayOn(autoPlayValue2.booleanValue());
                    setPlayerNotificationOn(PreferenceKeys.companion.getControlPlayerNotificationState(application));
                    String username = PreferenceKeys.companion.getDisplayName(application);
                    if (username != null) {
                        setUsername(username);
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    throw new NullPointerException();
                }
            } else {
                throw new NullPointerException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void onStart() {
    }

    public LiveData<String> getProfileImage() {
        return profileImage;
    }

    public LiveData<String> getLanguage() {
        return language;
    }

    /**
     * Boxes the value so observers receive an Integer.
     */
    public void setPoints(int num) {
        points.setValue(Integer.valueOf(num));
    }

    public LiveData<Integer> getPoints() {
        return points;
    }

    public final LiveData<ApiResponse> getStatus() {
        return status;
    }

    public final void fetchProfileLinks(String endPoint) {
        ProfileService service = this.service;
        if (service != null) {
            service.fetchProfileLinks(endPoint);
        }
    }

    @Override
    public void showProfileLinks(ProfileLinksModel profileLinksModel) {
        Boolean responseStatus = profileLinksModel.getSuccess();
        if (responseStatus != null && responseStatus.booleanValue()) {
            links.setValue(profileLinksModel);
        }
    }

    /**
     * Persists the choice before publishing it, so observers reacting to the change read the
     * stored value.
     */
    public void setLanguage(String value, Context context) {
        PreferenceKeys.companion.setLanguage(context, value);
        language.setValue(value);
    }

    public final void uploadPhoto(String endPoint, File file) {
        RequestBody fileReqBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part filePart
            = MultipartBody.Part.createFormData("param_1", file.getName(), fileReqBody);
        // Form body carrying the file name next to the file part
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("param_1", file.getName());
        MultipartBody requestBody = builder.build();
        ProfileService service = this.service;
        if (service != null) {
            service.uploadPhoto(endPoint, filePart, requestBody);
        }
    }

    public LiveData<String> getStopTime() {
        return stopTime;
    }

    public LiveData<Boolean> isStopTimerOn() {
        return stopTimerOn;
    }

    public LiveData<Boolean> isAutoPlayOn() {
        return autoPlayOn;
    }

    public LiveData<Boolean> isPlayerNotificationOn() {
        return playerNotificationOn;
    }

    public final void updateFcmToken(String endPoint, String fcm) {
        ProfileService service = this.service;
        if (service != null) {
            service.updateFcmToken(endPoint, fcm);
        }
    }

    public void setAutoPlayOn(boolean value) {
        autoPlayOn.setValue(value);
    }

    /**
     * Always persists and publishes the state. Only true schedules the stop time; false does not
     * touch any schedule here.
     */
    public void setStopTimer(boolean stopTimer, Context context) {
        PreferenceKeys.companion.setStopTimerState(context, Boolean.valueOf(stopTimer));
        // Uses postValue instead of the setValue used elsewhere.
        stopTimerOn.postValue(stopTimer);
        if (stopTimer) {
            TimeUtils.timeHelper.scheduleStopTime(context);
        }
    }

    @Override
    public void onPause() {
        saving.setValue(true);
    }

    public void setProfileImage(String url) {
        profileImage.postValue(url);
    }

    public void setPlayerNotificationOn(boolean value) {
        playerNotificationOn.setValue(value);
    }

    @Override
    public void onStop() {
        saving.setValue(false);
    }


    @Override
    public void showFcmUpdate(ApiResponse baseOperationStatus) {
        status.setValue(baseOperationStatus);
    }

    public void setStopTime(String value) {
        stopTime.setValue(value);
    }

    public LiveData<String> getUserName() {
        return userName;
    }

    @Override
    public void showUserInfo(UserInfoModel userInfoModel) {
        UserInfoModel.Data data = userInfoModel.getData();
        if (data != null) {
            String imageProfile = data.getThumbnail();
            if (imageProfile != null) {
                saving.setValue(false);
                PreferenceKeys.PreferenceStore preferenceStore = PreferenceKeys.companion;
                Context context = AtimeApplication.Companion.getAppContext();
                if (context != null) {
                    preferenceStore.setPictureProfile(context, imageProfile);
                    setProfileImage(imageProfile);
                } else {
                    throw new NullPointerException();
                }
            }
        }
    }

    public void setUsername(String username) {
        userName.postValue(username);
    }

    /**
     * Publishes null, so observers of profileImage and links must accept a null value.
     */
    public final void clearProfileImage() {
        profileImage.setValue(null);
    }

    public final LiveData<ProfileLinksModel> getLinks() {
        return links;
    }

    public final void clearLinks() {
        links.setValue(null);
    }

    public final LiveData<Boolean> isSaving() {
        return saving;
    }

    /**
     * Ignores modelClass and always builds a ProfileViewModel. Construction throws if the required
     * preferences are missing.
     */
    public static final class ProfileViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;

        public ProfileViewModelFactory(Application application) {
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T)new ProfileViewModel(application);
        }
    }
}
