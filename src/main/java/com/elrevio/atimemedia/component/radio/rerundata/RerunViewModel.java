package com.elrevio.atimemedia.component.radio.rerundata;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q;
import androidx.lifecycle.w;
import androidx.lifecycle.x;

import com.elrevio.atimemedia.data.model.SubRerunModel;

import f.r.b.f_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds rerun screen state as LiveData and acts as the repository listener, so repository
 * callbacks update these values.
 */
public final class RerunViewModel extends androidx.lifecycle.a_2 implements RerunRepository.RerunListener {

    private RerunSource repository;

    private q<ArrayList<SubRerunModel>> rerunItems = new q();
    private q<Boolean> contentVisible = new q();
    private q<Boolean> progressVisible = new q();
    private q<SubRerunModel> selectedRerun = new q();
    private q<SubRerunModel> rerunResult = new q();
    private q<Boolean>  errorVisible = new q();
    private q<Boolean> isFetching = new q();

    public static final class RerunViewModelFactory extends x.d_2 {

        private final Application application;

        public RerunViewModelFactory(Application application) {
            super();
            f_2.b(application, "application");

            this.application = application;
        }

        /**
         * Always returns a RerunViewModel, whatever class is asked for; the cast is unchecked.
         */
        @Override
        public <T extends w> T a(Class<T> modelClass) {
            f_2.b(modelClass, "modelClass");

            return (T) new RerunViewModel(this.application);
        }
    }

    /**
     * Initial state shows content and progress with no fetch running; the repository is created
     * last, after the fields it updates exist.
     */
    public RerunViewModel(Application application) {
        super(application);
        f_2.b(application, "application");

        rerunItems.b(new ArrayList());
        isFetching.b(false);
        contentVisible.b(true);
        progressVisible.b(true);

        repository = RerunRepository.FACTORY.create(this);
    }

    /**
     * A failed fetch ends here; it posts false to errorVisible rather than raising an error flag.
     */
    @Override
    public void onStop() {
        // Posted rather than set, since repository callbacks may run off the main thread.
        errorVisible.a(false);
    }

    /**
     * Results are published only when the item list is non-empty; an empty list leaves rerunResult
     * unchanged.
     */
    @Override
    public void onRerunLoaded(SubRerunModel subRerunModel) {
        f_2.b(subRerunModel, "subRerunModel");
        errorVisible.a(false);

        SubRerunModel.Data data = subRerunModel.getData();
        List<SubRerunModel.SubItemRerunModel> items = data != null ? data.getItems() : null;
        Integer size = items != null ? items.size() : null;
        // Missing data or a missing item list throws instead of being treated as empty.
        if (size == null) {
            f_2.a();
            throw null;
        }
        // For example, two items set progress visible and publish the model; zero items do
        // neither.
        if (size > 0) {
            setProgressVisible(true);
            // Publish radio data on LiveData object
            rerunResult.b(subRerunModel);
        }
    }

    // Fetch the radio data
    public final void fetchRerun(String endPoint) {
        f_2.b(endPoint, "endPoint");

        RerunSource source = this.repository;
        if (source != null) {
            source.fetchRerun(endPoint);
        }
    }

    public final void setProgressVisible(boolean visible) {
        progressVisible.b(visible);
    }


    /**
     * Marks progress visible before publishing the selection, so observers of the selection see
     * progress already on.
     */
    public final void selectRerun(SubRerunModel subItemRerun) {
        f_2.b(subItemRerun, "subItemRerun");

        this.progressVisible.b(true);
        selectedRerun.b(subItemRerun);
    }

    /**
     * Resets the result to null so observers do not act on an earlier result again.
     */
    public final void clearRerun() {
        this.rerunResult.b(null);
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
