/*
 * Turns RerunRepository callbacks into LiveData and forwards user actions to the repository it
 * creates with itself as listener. Loading a rerun starts one indexed sub rerun request per item;
 * onSubRerunAdded collects the answers, sorts them by index and, once their count matches the item
 * count, appends those with sub items to subRerunList. A subscription toggle goes through
 * onSubscriptionChanged, which sends a subscribe or unsubscribe request whose reply reaches the
 * SubscribeListener. loading is set true by onPause and false by onStop and by every success
 * callback.
 */
package com.elrevio.atimemedia.component.rerun;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elrevio.atimemedia.data.model.RerunModel;
import com.elrevio.atimemedia.data.model.SubRerunModel;
import com.elrevio.atimemedia.data.model.SubscribeModel;
import com.elrevio.atimemedia.data.model.VoteModel;
import com.elrevio.atimemedia.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RerunViewModel extends AndroidViewModel implements RerunRepository.RerunListener {
    /**
     * Starts true; onSubRerunAdded sets it true again whenever a batch adds entries, and
     * setEnabled lets callers change it.
     */
    private MutableLiveData<Boolean> enableState = new MutableLiveData<>();
    /**
     * Starts true and is set true again by selectSubItem and by a non-empty onSubRerunLoaded; only
     * setItemLoading can clear it.
     */
    private MutableLiveData<Boolean> itemLoading = new MutableLiveData<>();
    /**
     * Answers for the current rerun batch, in arrival order until sorted; onRerunLoaded replaces
     * it so counting starts from zero for each new rerun.
     */
    private ArrayList<SubRerunModel> loadedSubRerunList = new ArrayList<>();
    /**
     * Has no value until the first callback; written with postValue, which queues the update onto
     * the main thread.
     */
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private MutableLiveData<SubRerunModel> selectedSubItem = new MutableLiveData<>();
    private MutableLiveData<SubRerunModel> subRerunResult = new MutableLiveData<>();
    /**
     * May stay null; subscription replies then only clear loading.
     */
    private SubscribeListener subscribeListener;

    public static final class RerunViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public RerunViewModelFactory(Application application) {
            super();
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not checked: a RerunViewModel is returned for any class, so the cast
            // only holds when RerunViewModel or a supertype is requested.
            return (T) new RerunViewModel(this.application);
        }
    }

    public interface SubscribeListener {
        void onEnabledChanged(boolean enabled);
    }

    /**
     * When true, the next batch with something to show replaces subRerunList instead of appending
     * to it, and the flag drops back to false.
     */
    private MutableLiveData<Boolean> resetPending = new MutableLiveData<>();
    private RerunRepositoryContract repository;
    private MutableLiveData<RerunModel> rerunData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<SubRerunModel>> subRerunList = new MutableLiveData<>();

    public RerunViewModel(Application application) {
        super(application);
        this.subRerunList.setValue(new ArrayList<SubRerunModel>());
        this.resetPending.setValue(false);
        this.enableState.setValue(true);
        this.itemLoading.setValue(true);
        // Passing this makes the view model the repository's only listener; the field initialisers
        // above have already run, so every LiveData exists before a callback can arrive.
        this.repository = RerunRepository.FACTORY.create(this);
    }

    public final void setItemLoading(boolean loading) {
        this.itemLoading.setValue(Boolean.valueOf(loading));
    }

    public final void setSubscribeListener(SubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    @Override
    public void onVoted(VoteModel voteModel) {
        this.loading.postValue(false);
    }

    /**
     * Left empty: the repository calls it when a request ends, and loading is cleared by onStop or
     * the success callbacks instead.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onRerunLoaded(RerunModel rerunModel) {
        this.loading.postValue(false);
        // A fresh list per rerun, so the completeness check in onSubRerunAdded counts answers from
        // zero for the new items.
        this.loadedSubRerunList = new ArrayList<>();
        RerunModel.Data data = rerunModel.getData();
        // A reply without data changes nothing else: rerunData keeps its old value and no sub
        // rerun is requested.
        if (data != null) {
            // Observers receive null and then the model, as two separate changes.
            this.rerunData.setValue(null);
            this.rerunData.setValue(rerunModel);
            ArrayList<RerunModel.ItemModel> items = data.getItems();
            if (items != null) {
                // The item's position in the rerun, carried through loadSubRerunAt so that results
                // can be reordered.
                int index = 0;
                for (RerunModel.ItemModel item : items) {
                    RerunRepositoryContract rerunRepository = this.repository;
                    if (rerunRepository != null) {
                        String urlApi = item.getUrlApi();
                        // An item without urlApi throws here and ends the loop; requests already
                        // sent for earlier items still run.
                        if (urlApi == null) {
                            throw new NullPointerException();
                        }
                        rerunRepository.loadSubRerunAt(UrlUtils.Companion.stripBaseUrl(urlApi), index, item);
                    }
                    // index follows the item's position in items, even when no request was sent;
                    // for example the third item always gets index 2.
                    index++;
                }
            }
        }
    }

    @Override
    public void onSubRerunAdded(SubRerunModel subRerunModel) {
        this.loading.postValue(false);
        // Every answer is collected, one without data too (a failed request comes as an empty
        // model), so the count below reaches the item count; such answers are not shown.
        if (subRerunModel != null) {
            this.loadedSubRerunList.add(subRerunModel);
            if (this.loadedSubRerunList.size() > 1) {
                // Responses can arrive in any order, so they are sorted by the index set in
                // loadSubRerunAt.
                Collections.sort(this.loadedSubRerunList, new SubRerunIndexComparator());
            }
            // Example: a rerun with 3 items whose answers arrive with index 2, 0 and 1; only the
            // third answer makes the sizes equal, when the list is already sorted 0, 1, 2.
            RerunModel rerunModel = this.rerunData.getValue();
            if (rerunModel != null) {
                RerunModel.Data data = rerunModel.getData();
                if (data != null) {
                    ArrayList<RerunModel.ItemModel> items = data.getItems();
                    if (items != null && items.size() == this.loadedSubRerunList.size()) {
                        ArrayList<SubRerunModel> arrayList = new ArrayList<>();
                        for (SubRerunModel loaded : this.loadedSubRerunList) {
                            SubRerunModel.Data loadedData = loaded.getData();
                            List<SubRerunModel.SubItemRerunModel> subItems;
                            Integer count = (loadedData == null || (subItems = loadedData.getItems()) == null) ? null : Integer.valueOf(subItems.size());
                            if (count != null) {
                                // Only sub reruns with at least one sub item are shown. One
                                // without data or item list is skipped below.
                                if (count.intValue() > 0) {
                                    arrayList.add(loaded);
                                }
                            } else {
                                continue;
                            }
                        }
                        // If no answer has sub items, nothing is published and resetPending stays
                        // as it was.
                        if (arrayList.size() > 0) {
                            if (Boolean.TRUE.equals(this.resetPending.getValue())) {
                                this.subRerunList.setValue(new ArrayList<SubRerunModel>());
                                this.resetPending.setValue(false);
                            }
                            // Any batch that adds entries turns enableState back on.
                            setEnabled(true);
                            ArrayList<SubRerunModel> currentList = this.subRerunList.getValue();
                            if (currentList != null) {
                                // Entries are appended in place to the list already held by
                                // subRerunList.
                                currentList.addAll(arrayList);
                            }
                            MutableLiveData<ArrayList<SubRerunModel>> listData = this.subRerunList;
                            // Setting the same list again is what notifies observers, since the
                            // in-place addAll does not.
                            listData.setValue(listData.getValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the answer to loadSubRerun: with sub items it sets itemLoading and publishes
     * subRerunResult; with an empty list it only clears loading; with no data or item list it
     * throws a NullPointerException out of the callback.
     */
    @Override
    public void onSubRerunLoaded(SubRerunModel subRerunModel) {
        Integer count;
        List<SubRerunModel.SubItemRerunModel> subItems;
        this.loading.postValue(false);
        SubRerunModel.Data data = subRerunModel.getData();
        if (data == null || (subItems = data.getItems()) == null) {
            count = null;
        } else {
            count = Integer.valueOf(subItems.size());
        }
        if (count != null) {
            if (count.intValue() > 0) {
                setItemLoading(true);
                this.subRerunResult.setValue(subRerunModel);
                return;
            }
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Reply to subscribe: the enable flag goes to the SubscribeListener; a reply without the flag
     * throws when a listener is set, and without a listener only loading changes.
     */
    @Override
    public void onSubscribed(SubscribeModel subscribeModel) {
        this.loading.postValue(false);
        SubscribeListener listener = this.subscribeListener;
        if (listener != null) {
            SubscribeModel.Data data = subscribeModel.getData();
            Boolean enable = data != null ? data.getEnable() : null;
            if (enable != null) {
                listener.onEnabledChanged(enable.booleanValue());
            } else {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Same handling as onSubscribed; endPoint and fcm are not used here.
     */
    @Override
    public void onSubscribedWithFcm(SubscribeModel subscribeModel, String endPoint, String fcm) {
        this.loading.postValue(false);
        SubscribeListener listener = this.subscribeListener;
        if (listener != null) {
            SubscribeModel.Data data = subscribeModel.getData();
            Boolean enable = data != null ? data.getEnable() : null;
            if (enable != null) {
                listener.onEnabledChanged(enable.booleanValue());
            } else {
                throw new NullPointerException();
            }
        }
    }

    /**
     * Observers of subRerunResult receive null, so a result they already handled is not delivered
     * to them again.
     */
    public final void clearSubRerunResult() {
        this.subRerunResult.setValue(null);
    }

    public final LiveData<Boolean> getEnableState() {
        return this.enableState;
    }

    public final LiveData<Boolean> getItemLoading() {
        return this.itemLoading;
    }

    public final LiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final LiveData<RerunModel> getRerunData() {
        return this.rerunData;
    }

    public final LiveData<SubRerunModel> getSelectedSubItem() {
        return this.selectedSubItem;
    }

    public final LiveData<ArrayList<SubRerunModel>> getSubRerunList() {
        return this.subRerunList;
    }

    public final LiveData<SubRerunModel> getSubRerunResult() {
        return this.subRerunResult;
    }

    public final void loadRerun(String endPoint) {
        RerunRepositoryContract rerunRepository = this.repository;
        if (rerunRepository != null) {
            rerunRepository.loadRerun(endPoint);
        }
    }

    public final void loadSubRerun(String endPoint) {
        RerunRepositoryContract rerunRepository = this.repository;
        if (rerunRepository != null) {
            rerunRepository.loadSubRerun(endPoint);
        }
    }

    /**
     * Called by the repository when most request chains are subscribed; marks loading until a
     * success callback or onStop clears it.
     */
    @Override
    public void onPause() {
        this.loading.postValue(true);
    }

    @Override
    public void onStop() {
        this.loading.postValue(false);
    }

    /**
     * Only raises the flag; the list itself is cleared later, by the next onSubRerunAdded batch
     * that has entries to show.
     */
    public final void resetPendingFlag() {
        this.resetPending.setValue(true);
    }

    /**
     * itemLoading is set before selectedSubItem, so observers of the selection already see loading
     * on.
     */
    public final void selectSubItem(SubRerunModel subItemRerun) {
        this.itemLoading.setValue(true);
        this.selectedSubItem.setValue(subItemRerun);
    }

    public final void setEnabled(boolean enabled) {
        this.enableState.setValue(Boolean.valueOf(enabled));
    }

    public final void subscribeWithFcm(String endPoint, String action, String fcm) {
        RerunRepositoryContract rerunRepository = this.repository;
        if (rerunRepository != null) {
            rerunRepository.subscribeWithFcm(endPoint, action, fcm);
        }
    }

    public final void toggleSubscription(String endPoint, String action, String fcm) {
        RerunRepositoryContract rerunRepository = this.repository;
        if (rerunRepository != null) {
            rerunRepository.toggleSubscription(endPoint, action, fcm);
        }
    }

    public final void vote(String endPoint) {
        RerunRepositoryContract rerunRepository = this.repository;
        if (rerunRepository != null) {
            rerunRepository.vote(endPoint);
        }
    }

    /**
     * Reply to toggleSubscription: enable true leads to a "subscribe" request, false to
     * "unsubscribe", both with the same endPoint and fcm; a reply without the flag stops after
     * clearing loading.
     */
    @Override
    public void onSubscriptionChanged(SubscribeModel subscribeModel, String endPoint, String fcm) {
        this.loading.postValue(false);
        SubscribeModel.Data data = subscribeModel.getData();
        Boolean enable = data != null ? data.getEnable() : null;
        if (enable != null) {
            if (enable.booleanValue()) {
                RerunRepositoryContract rerunRepository = this.repository;
                if (rerunRepository != null) {
                    rerunRepository.subscribe(endPoint, "subscribe", fcm);
                    return;
                }
                return;
            }
            RerunRepositoryContract rerunRepository = this.repository;
            if (rerunRepository != null) {
                rerunRepository.subscribe(endPoint, "unsubscribe", fcm);
            }
        }
    }
}
