/*
 * Drives the podcast screen. loadPodcast fetches a podcast, and onPodcastLoaded publishes it and
 * starts one sub podcast request per item, tagged with the item's position. onSubPodcastLoaded
 * gathers those results and sorts them by position; once all have arrived, it appends the
 * non-empty ones to subPodcasts. Separate calls load a single sub podcast for selection and send
 * votes. The repository's onPause and onStop post true and false to busy, and the other state is
 * set directly with setValue.
 */
package com.elrevio.atimemedia.component.podcast;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elrevio.atimemedia.data.model.PodcastDisplayModel;
import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel;
import com.elrevio.atimemedia.data.model.VoteModel;
import com.elrevio.atimemedia.utils.UrlUtils;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PodcastViewModel extends AndroidViewModel implements
        PodcastRepositoryImpl.PodcastCallback {

    private MutableLiveData<PodcastDisplayModel>
            podcast = new MutableLiveData();

    private MutableLiveData<ArrayList<SubPodcastDisplayModel>>
            subPodcasts = new MutableLiveData();

    private MutableLiveData<Boolean>
            loading = new MutableLiveData();

    /**
     * Set by selectSubItem from the UI, unlike subItemLoaded, which holds the result of
     * loadSubPodcast.
     */
    private MutableLiveData<SubPodcastDisplayModel>
            selectedSubItem = new MutableLiveData();

    /**
     * Holds the results of the current podcast's sub podcast requests. It is replaced on each
     * podcast load, and its size is compared with the podcast's item count to tell when all
     * results have arrived.
     */
    private ArrayList<SubPodcastDisplayModel>
            loadedSubItems = new ArrayList();

    private MutableLiveData<Boolean>
            subItemVisible = new MutableLiveData();

    private MutableLiveData<SubPodcastDisplayModel>
            subItemLoaded = new MutableLiveData();

    /**
     * When true, the next publication replaces subPodcasts with a fresh list instead of appending
     * to it; it is cleared after use.
     */
    private MutableLiveData<Boolean>
            resetPending = new MutableLiveData();

    /**
     * Posted true when a request starts and false when a result or error arrives. Because it is
     * posted rather than set, the change reaches observers later, on the main thread.
     */
    private MutableLiveData<Boolean>
            busy = new MutableLiveData();

    private PodcastRepository repository;

    public PodcastViewModel(Application application) {
        super(application);
        Intrinsics.checkParameterIsNotNull(application, "application");

        // Initial values: an empty list to append to, no reset pending, the sub item area shown,
        // and loading true.
        subPodcasts.setValue(new ArrayList());
        resetPending.setValue(false);
        subItemVisible.setValue(true);
        loading.setValue(true);

        this.repository = PodcastRepositoryImpl.factory.create(this);
    }

    /**
     * Lets a ViewModelProvider build this class with an Application argument. The requested class
     * is not checked, so any request gets a PodcastViewModel.
     */
    public static final class PodcastViewModelFactory extends ViewModelProvider.NewInstanceFactory {

        private final Application application;

        public PodcastViewModelFactory(Application application) {
            super();
            Intrinsics.checkParameterIsNotNull(application, "application");
            this.application = application;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
            return (T) new PodcastViewModel(application);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
        busy.postValue(true);
    }

    @Override
    public void onStop() {
        busy.postValue(false);
    }

    @Override
    public void onVoted(VoteModel voteModel) {
        Intrinsics.checkParameterIsNotNull(voteModel, "voteModel");

    }

    public final void release() {
    }

    /**
     * Only marks the reset; subPodcasts is cleared on the next complete publication, not here.
     */
    public final void requestReset() {
        resetPending.setValue(true);
    }

    public final void loadPodcast(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");
        PodcastRepository repo = repository;

        if (repo != null) {
            repo.loadPodcast(endPoint);
        }
    }

    @Override
    public void onPodcastLoaded(PodcastDisplayModel podcastDisplayModel) {
        Intrinsics.checkParameterIsNotNull(podcastDisplayModel, "podcastDisplayModel");
        busy.postValue(false);
        // Starting a new list discards results from a previous podcast, so the completion count
        // starts from zero.
        loadedSubItems = new ArrayList();
        PodcastDisplayModel.Data data = podcastDisplayModel.getData();
        if (data != null) {
            podcast.setValue(null);
            podcast.setValue(podcastDisplayModel);

            Iterable items = data.getItems();
            if (items != null) {
                // The position counter advances for every item, even when no request is made, so
                // indexes match item positions; for example, items A, B and C get indexes 0, 1 and
                // 2.
                int index = 0;
                Iterator iterator = items.iterator();
                while (iterator.hasNext()) {
                    PodcastDisplayModel.ItemModel item = (PodcastDisplayModel.ItemModel) iterator.next();
                    PodcastRepository repo = repository;
                    if (repo != null) {
                        String urlApi = item.getUrlApi();
                        if (urlApi != null) {
                            // The item's URL is passed as an endpoint after stripBaseUrl. An item
                            // without a URL throws and stops the loop.
                            repo.loadSubPodcastAt(UrlUtils.Companion.stripBaseUrl(urlApi), index, item);
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                    ++index;
                }
            }
        }
    }

    /**
     * Shows the sub item area and publishes the model to subItemLoaded only when it has at least
     * one item. An empty item list does nothing, and missing data or a missing item list throws.
     */
    @Override
    public void onSubPodcastSelected(SubPodcastDisplayModel subPodcastDisplayModel) {
        Intrinsics.checkParameterIsNotNull(subPodcastDisplayModel, "subPodcastDisplayModel");

        busy.postValue(false);
        SubPodcastDisplayModel.Data data = subPodcastDisplayModel.getData();

        List items;
        Integer itemCount = null;
        if (data != null) {
            items = data.getItems();
            if (items != null) {
                itemCount = items.size();
            }
        }
        if (itemCount != null) {
            if (itemCount > 0) {
                setSubItemVisible(true);
                subItemLoaded.setValue(subPodcastDisplayModel);
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * A result without data is not added, so it does not count toward completion.
     */
    @Override
    public void onSubPodcastLoaded(SubPodcastDisplayModel subPodcastDisplayModel) {
        Intrinsics.checkParameterIsNotNull(subPodcastDisplayModel, "subPodcastDisplayModel");
        busy.postValue(false);

        SubPodcastDisplayModel.Data data = subPodcastDisplayModel.getData();
        if (data != null) {

            loadedSubItems.add(subPodcastDisplayModel);
            List subItems = loadedSubItems;

            // Sorting by the index set in loadSubPodcastAt restores item order whatever order the
            // responses arrive in; for example, arrivals with indexes 2, 0 and 1 become 0, 1 and
            // 2.
            if (subItems.size() > 1) {
                CollectionsKt.sortWith(subItems, new SubPodcastIndexComparator());
            }

            PodcastDisplayModel podcastModel = podcast.getValue();
            if (podcastModel != null) {

                PodcastDisplayModel.Data podcastData = podcastModel.getData();
                if (podcastData != null) {
                    ArrayList dataItems = podcastData.getItems();

                    // Publish only once every sub podcast of the podcast has been loaded
                    if (dataItems != null && dataItems.size() == loadedSubItems.size()) {
                        // Sub podcasts with an empty item list are dropped; one whose data or item
                        // list is missing throws.
                        ArrayList nonEmptySubPodcasts = new ArrayList();
                        for (SubPodcastDisplayModel item : loadedSubItems) {
                            SubPodcastDisplayModel.Data itemData = item.getData();
                            List items;
                            Integer itemCount = null;
                            if (itemData != null) {
                                items = itemData.getItems();
                                if (items != null) {
                                    itemCount = items.size();
                                }
                            }

                            if (itemCount == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            if (itemCount > 0) {
                                nonEmptySubPodcasts.add(item);
                            }
                        }

                        // If every sub podcast is empty, nothing is published and a pending reset
                        // stays pending.
                        if (nonEmptySubPodcasts.size() > 0) {

                            if (Intrinsics.areEqual(resetPending.getValue(), true)) {
                                subPodcasts.setValue(new ArrayList());
                                resetPending.setValue(false);
                            }

                            setLoading(true);
                            // Appends to the list object held by the LiveData, then sets that same
                            // list again, so observers are notified of the in-place change.
                            ArrayList currentList = subPodcasts.getValue();
                            if (currentList != null) {
                                currentList.addAll(nonEmptySubPodcasts);
                            }

                            subPodcasts.setValue(subPodcasts.getValue());
                        }
                    }
                }
            }
        }
    }

    public final void loadSubPodcast(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");

        PodcastRepository repo = repository;
        if (repo != null) {
            repo.loadSubPodcast(endPoint);
        }
    }

    public final void vote(String endPoint) {
        Intrinsics.checkParameterIsNotNull(endPoint, "endPoint");

        PodcastRepository repo = repository;
        if (repo != null) {
            repo.vote(endPoint);
        }
    }

    public final void setSubItemVisible(boolean visible) {
        subItemVisible.setValue(visible);
    }

    public final void setLoading(boolean loading) {
        this.loading.setValue(loading);
    }

    /**
     * Visibility is set first, so observers of subItemVisible are notified before observers of
     * selectedSubItem.
     */
    public final void selectSubItem(SubPodcastDisplayModel subItemPodcast) {
        Intrinsics.checkParameterIsNotNull(subItemPodcast, "subItemPodcast");

        subItemVisible.setValue(true);
        selectedSubItem.setValue(subItemPodcast);
    }

    public final LiveData<PodcastDisplayModel> getPodcast() {
        return podcast;
    }

    public final LiveData<Boolean> getLoading() {
        return loading;
    }

    public final LiveData<ArrayList<SubPodcastDisplayModel>> getSubPodcasts() {
        return subPodcasts;
    }

    public final LiveData<SubPodcastDisplayModel> getSubItemLoaded() {
        return subItemLoaded;
    }

    public final LiveData<SubPodcastDisplayModel> getSelectedSubItem() {
        return selectedSubItem;
    }

    public final LiveData<Boolean> getSubItemVisible() {
        return subItemVisible;
    }

    public final LiveData<Boolean> getBusy() {
        return busy;
    }

}
