/*
 * Holds a rerun screen's state as LiveData and acts as the listener of the repository it creates
 * for itself. fetchRerun forwards an endpoint to the repository. The result arrives through
 * onRerunLoaded, which publishes the model on rerunResult only when it has items. A failure
 * arrives through onStop and sets the error flag. selectRerun and clearRerun let the screen
 * publish a chosen model and reset the result.
 */
package com.elrevio.atimemedia.component.radio.rerundata;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elrevio.atimemedia.data.model.SubRerunModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class RerunViewModel extends AndroidViewModel implements RerunRepository.RerunListener {

    private RerunSource repository;

    /**
     * Initialised in the constructor, before any observer attaches.
     */
    private MutableLiveData<ArrayList<SubRerunModel>> rerunItems = new MutableLiveData();
    private MutableLiveData<Boolean> contentVisible = new MutableLiveData();
    private MutableLiveData<Boolean> progressVisible = new MutableLiveData();
    private MutableLiveData<SubRerunModel> selectedRerun = new MutableLiveData();
    private MutableLiveData<SubRerunModel> rerunResult = new MutableLiveData();
    private MutableLiveData<Boolean>  errorVisible = new MutableLiveData();
    private MutableLiveData<Boolean> isFetching = new MutableLiveData();

    public static final class RerunViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;

        public RerunViewModelFactory(Application application) {
            super();
            Intrinsics.checkParameterIsNotNull(application, "application");

            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");

            // The factory always builds a RerunViewModel, whatever class is requested; the
            // unchecked cast only holds when a RerunViewModel is asked for.
            return (T) new RerunViewModel(this.application);
        }
    }

    public RerunViewModel(Application application) {
        super(application);
        Intrinsics.checkParameterIsNotNull(application, "application");

        rerunItems.setValue(new ArrayList());
        isFetching.setValue(false);
        contentVisible.setValue(true);
        progressVisible.setValue(true);

        // Passing this registers the view model as the repository's listener, so every fetch
        // reports back to this instance.
        repository = RerunRepository.FACTORY.create(this);
    }

    // The repository reports no start or pause for a rerun fetch.
    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    /**
     * A failed fetch ends here; it raises the error flag so the error view is shown.
     */
    @Override
    public void onStop() {
        // postValue hands the flag to the main thread, so it works from any thread.
        errorVisible.postValue(true);
    }

    @Override
    public void onRerunLoaded(SubRerunModel subRerunModel) {
        Intrinsics.checkParameterIsNotNull(subRerunModel, "subRerunModel");
        errorVisible.postValue(false);

        SubRerunModel.Data data = subRerunModel.getData();
        List<SubRerunModel.SubItemRerunModel> items = data != null ? data.getItems() : null;
        Integer size = items != null ? items.size() : null;
        if (size == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        if (size > 0) {
            setProgressVisible(true);
            // Publish radio data on LiveData object
            rerunResult.setValue(subRerunModel);
        }
    }

    // Fetch the radio data
    public final void fetchRerun(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");

        RerunSource source = this.repository;
        if (source != null) {
            source.fetchRerun(endPoint);
        }
    }

    /**
     * setValue requires the main thread, so callers must be on it.
     */
    public final void setProgressVisible(boolean visible) {
        progressVisible.setValue(visible);
    }


    /**
     * Raises the progress flag before publishing the selection, so observers of both see progress
     * already on when the selection arrives.
     */
    public final void selectRerun(SubRerunModel subItemRerun) {
        Intrinsics.checkParameterIsNotNull(subItemRerun, "subItemRerun");

        this.progressVisible.setValue(true);
        selectedRerun.setValue(subItemRerun);
    }

    /**
     * Observers of rerunResult receive null after this call.
     */
    public final void clearRerun() {
        this.rerunResult.setValue(null);
    }

    public final LiveData<SubRerunModel> getRerunResult() {
        return rerunResult;
    }

    public final LiveData<SubRerunModel> getSelectedRerun() {
        return this.selectedRerun;
    }

    public final LiveData<Boolean> getProgressVisible() {
        return this.progressVisible;
    }

    public final LiveData<Boolean> getErrorVisible() {
        return this.errorVisible;
    }
}
