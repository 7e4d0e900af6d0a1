/*
 * Holds the radio channel screen's state as LiveData and drives the loads through a RadioPresenter
 * whose listener is an anonymous class built in the constructor. Calling bindSwipeRefresh starts
 * loadChannel. When the channel data arrives, the listener rebuilds a six-slot list, publishes
 * title and background, and starts the now-playing, announcement and replay loads that the enable
 * flags allow. Later responses replace their own slot (0 now playing, 1 announcement, 2 replay),
 * the ad goes into slot 3 during the channel step, and the shared list is posted whole to
 * channelDetailsData. The other setters, clearers and getters expose the remaining LiveData, and
 * buildSubRerun turns an item list into a SubRerunModel.
 */
package com.elrevio.atimemedia.component.radio;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrevio.atimemedia.data.model.AdModel;
import com.elrevio.atimemedia.data.model.AudioNowPlayingModel;
import com.elrevio.atimemedia.data.model.ChannelDataModel;
import com.elrevio.atimemedia.data.model.ChannelDetailModel;
import com.elrevio.atimemedia.data.model.ChannelPlayingModel;
import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.data.model.SubRerunModel;
import com.elrevio.atimemedia.data.model.VideoModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Buat variabel data untuk mengabadikan
 * atau menyimpan struktur data yang dihasilkan
 */
public final class RadioViewModel extends AndroidViewModel {
    /**
     * Set by bindSwipeRefresh and read only by hideLoading to stop the refresh spinner; null until
     * a layout is bound.
     */
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The six-slot list behind channelDetailsData; null until the first onChannelLoaded, and every
     * push method indexes into it, so pushes depend on the channel step having run first.
     */
    private ArrayList<ChannelDetailModel> channelDetails;
    /**
     * Passed to loadChannel each time bindSwipeRefresh runs.
     */
    private String channelPath;
    private MutableLiveData<ItemModel.Data> itemData;
    private MutableLiveData<ArrayList<ChannelDetailModel>> channelDetailsData;
    private MutableLiveData<SubRerunModel> subRerunData;
    private MutableLiveData<AudioNowPlayingModel> nowPlayingData;
    private MutableLiveData<VideoModel> videoData;
    private MutableLiveData<ItemModel.Data.Item> announcementData;
    private MutableLiveData<String> titleData;
    private MutableLiveData<ItemModel.Data.Item> replayItemData;
    private MutableLiveData<String> backgroundData;
    /**
     * Assigned in the constructor; the listener callbacks read it, and it is set before any
     * response can arrive because loads start only from bindSwipeRefresh.
     */
    private RadioPresenter presenter;

    public RadioViewModel(Application application, String channelPath, String channelTitle) {
        super(application);
        this.channelPath = channelPath;
        channelDetailsData = new MutableLiveData<>();
        itemData = new MutableLiveData<>();
        subRerunData = new MutableLiveData<>();
        nowPlayingData = new MutableLiveData<>();
        videoData = new MutableLiveData<>();
        announcementData = new MutableLiveData<>();
        titleData = new MutableLiveData<>();
        replayItemData = new MutableLiveData<>();
        backgroundData = new MutableLiveData<>();
        // The anonymous listener closes over this view model, so its callbacks write straight into
        // the fields and LiveData above.
        presenter = RadioPresenter.factory.createPresenter(new RadioPresenter.RadioStateListener() {
            @Override
            public void onChannelLoaded(ChannelDataModel channelData) {
                // Each channel load starts a fresh list of six placeholder entries, dropping slots
                // filled by an earlier load; nothing in this class replaces slots 4 and 5, so they
                // stay placeholders.
                channelDetails = new ArrayList<>(Arrays.asList(
                        new ChannelDetailModel(),
                        new ChannelDetailModel(),
                        new ChannelDetailModel(),
                        new ChannelDetailModel(),
                        new ChannelDetailModel(),
                        new ChannelDetailModel()));
                ChannelDataModel.Data data = channelData.getData();
                // The title is set from the thumbnail, not from the like-named field.
                setTitle(data != null ? data.getThumbnail() : null);
                setBackground(data != null ? data.getBackground() : null);
                // A section is loaded only when its enable flag is exactly Boolean.TRUE; a null or
                // false flag, or missing data, skips it.
                if (data != null && data.getNowPlaying() != null
                        && Boolean.TRUE.equals(data.getNowPlaying().getEnable())) {
                    String playingUrlApi = data.getNowPlaying().getUrlApi();
                    // The request path is urlApi with the API base address removed; for example,
                    // that address followed by "radio/live" becomes "radio/live", and a urlApi
                    // without the address passes through unchanged.
                    String playingPath = playingUrlApi != null
                            ? playingUrlApi.replace("https://api.media-service.example/", "")
                            : null;
                    // By the time this callback runs, bindSwipeRefresh has already started a load,
                    // so presenter is set; the check only guards the call.
                    if (presenter != null) {
                        String thumbnail = data.getThumbnail();
                        // A missing thumbnail or url throws NullPointerException on the main
                        // thread before loadChannelPlaying is reached.
                        if (thumbnail == null) {
                            throw new NullPointerException();
                        }
                        String url = data.getUrl();
                        if (url == null) {
                            throw new NullPointerException();
                        }
                        // The thumbnail and url travel through the presenter and come back as
                        // channelCoverTitle and urlShare in onChannelPlayingLoaded.
                        presenter.loadChannelPlaying(playingPath, thumbnail, url);
                    }
                }
                if (data != null && data.getAnnouncement() != null
                        && Boolean.TRUE.equals(data.getAnnouncement().getEnable())) {
                    String announcementUrlApi = data.getAnnouncement().getUrlApi();
                    String announcementPath = announcementUrlApi != null
                            ? announcementUrlApi.replace("https://api.media-service.example/", "")
                            : null;
                    if (presenter != null) {
                        // A null path throws here, so an enabled announcement without a urlApi
                        // stops the rest of this callback, including the replay and ad steps.
                        if (announcementPath == null) {
                            throw new NullPointerException();
                        }
                        presenter.loadAnnouncement(announcementPath);
                    }
                }
                // The ad slot is filled only inside this replay branch, so a channel with replay
                // disabled leaves slot 3 as a placeholder; the ad value is stored even when null.
                if (data != null && data.getReplay() != null
                        && Boolean.TRUE.equals(data.getReplay().getEnable())) {
                    String replayUrlApi = data.getReplay().getUrlApi();
                    String replayPath = replayUrlApi != null
                            ? replayUrlApi.replace("https://api.media-service.example/", "")
                            : null;
                    if (presenter != null) {
                        if (replayPath == null) {
                            throw new NullPointerException();
                        }
                        // The replay request also needs the channel title, and a missing title
                        // throws before the request is made.
                        String title = data.getTitle();
                        if (title == null) {
                            throw new NullPointerException();
                        }
                        presenter.loadReplay(replayPath, title);
                    }
                    // push ad program popup view
                    pushAd(data.getAd(), 3);
                }
            }

            @Override
            public void onChannelPlayingLoaded(
                    ChannelPlayingModel channelPlaying,
                    String pathChannelPlaying,
                    String channelCoverTitle,
                    String urlShare) {
                // Now-playing data always goes to slot 0 with view type 0.
                pushChannelPlaying(channelPlaying, pathChannelPlaying, channelCoverTitle, 0, urlShare);
            }

            @Override
            public void onAnnouncementLoaded(ItemModel channelAnnouncement) {
                // Announcement responses fill slot 1 and replay responses fill slot 2 through
                // pushItem.
                pushItem(channelAnnouncement, 1);
            }

            @Override
            public void onReplayLoaded(ItemModel channelReplay, String titleName) {
                pushItem(channelReplay, 2);
            }

            // Errors and the start of loading cause no visible change; only hideLoading acts on
            // the view.
            @Override
            public void onError() {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {
                // The outer test is true whenever swipeRefresh is non-null, so once a layout is
                // bound the spinner is stopped after every request ends, whether it succeeded or
                // failed.
                if ((swipeRefresh != null ? Boolean.valueOf(swipeRefresh.isRefreshing()) : null) != null) {
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }
        });
    }

    /**
     * Only viewType 3 has a case; any other value builds an entry that is discarded and posts
     * nothing.
     */
    private void pushAd(AdModel ad, int viewType) {
        ChannelDetailModel adData = new ChannelDetailModel();
        switch (viewType) {
            case 3:
                adData.setModelAny(ad);
                adData.setViewType(viewType);
                // Replacing the ad
                channelDetails.set(3, adData);
                // postValue delivers the same list object once the main thread runs posted values;
                // if several posts land first, only the last is delivered, and it still carries
                // every slot set so far.
                channelDetailsData.postValue(channelDetails);
                break;
        }
    }

    /**
     * Bundles the playing response with the three strings from the channel step into one entry;
     * only viewType 0 is handled, and other values post nothing.
     */
    private void pushChannelPlaying(
            ChannelPlayingModel channelPlaying,
            String pathChannelPlaying,
            String channelCoverTitle,
            int viewType,
            String urlShare) {
        ChannelDetailModel audioData = new ChannelDetailModel();
        switch (viewType) {
            case 0:
                audioData.setModelAny(channelPlaying);
                audioData.setViewType(viewType);
                audioData.setPathEndPointUrl(pathChannelPlaying);
                audioData.setChannelCoverTitle(channelCoverTitle);
                audioData.setUrlShare(urlShare);
                // Replacing the now playing item
                channelDetails.set(0, audioData);
                channelDetailsData.postValue(channelDetails);
                break;
        }
    }

    /**
     * Unlike the other push methods, this one posts the list even for an unknown viewType, with no
     * slot changed.
     */
    private void pushItem(ItemModel item, int viewType) {
        ChannelDetailModel itemData = new ChannelDetailModel();
        switch (viewType) {
            case 1:
                // Only the response's data part is stored, not the whole ItemModel.
                itemData.setModelAny(item.getData());
                itemData.setViewType(viewType);
                // Replacing the announcement
                channelDetails.set(1, itemData);
                break;
            case 2:
                itemData.setModelAny(item.getData());
                itemData.setViewType(viewType);
                // Replacing the replay
                channelDetails.set(2, itemData);
                break;
        }
        channelDetailsData.postValue(channelDetails);
    }

    /**
     * Publishes with setValue, so this must run on the main thread; a null item leaves items null
     * and throws NullPointerException, as does any entry with a null duration.
     */
    private void buildSubRerun(ItemModel.Data item) {
        SubRerunModel subRerunModel = new SubRerunModel();
        // This placeholder Data and the empty items list set below are both replaced before the
        // value is published.
        subRerunModel.setData(new SubRerunModel.Data());
        SubRerunModel.Data subRerunData = new SubRerunModel.Data();
        subRerunData.setTitle(item != null ? item.getTitle() : null);
        subRerunData.setThumbnail(item != null ? item.getThumbnail() : null);
        subRerunData.setLinks(item != null ? item.getLinks() : null);
        subRerunData.setFromChannelDetailClass(true);
        subRerunModel.setData(subRerunData);
        if (subRerunModel.getData() != null) {
            subRerunModel.getData().setItems(new ArrayList<>());
        }

        ArrayList<SubRerunModel.SubItemRerunModel> itemSub = new ArrayList<>();
        ArrayList<ItemModel.Data.Item> items = item != null ? item.getItems() : null;
        if (items == null) {
            throw new NullPointerException();
        }
        for (ItemModel.Data.Item it : items) {
            SubRerunModel.SubItemRerunModel subItem = new SubRerunModel.SubItemRerunModel();
            subItem.setAd(it.getAd());
            String date = it.getDate();
            // The date string is parsed as a decimal integer, so "12" becomes 12 and a non-numeric
            // value throws NumberFormatException; a null date stays null.
            subItem.setDate(date != null ? Integer.valueOf(Integer.parseInt(date)) : null);
            subItem.setDescription(it.getDescription());
            Integer duration = it.getDuration();
            if (duration == null) {
                throw new NullPointerException();
            }
            subItem.setDuration(duration);
            subItem.setId(it.getId());
            // Each converted entry starts with checkRating false, while the other fields are
            // copied one to one from the source item.
            subItem.setCheckRating(false);
            subItem.setRating(it.getRating());
            subItem.setThumbnail(it.getThumbnail());
            subItem.setTitle(it.getTitle());
            subItem.setType(it.getType());
            subItem.setUrl(it.getUrl());
            subItem.setUrlApi(it.getUrlApi());
            subItem.setView(it.getView());
            subItem.setContent(it.getContent());
            itemSub.add(subItem);
        }
        if (subRerunModel.getData() != null) {
            subRerunModel.getData().setItems(itemSub);
        }
        // Posting item to need
        this.subRerunData.setValue(subRerunModel);
    }

    /**
     * For Binding component
     */
    public final void bindSwipeRefresh(SwipeRefreshLayout swipeRefresh) {
        // The layout is stored before the load begins because hideLoading reads it when the
        // request ends; each call starts a new channel load, which rebuilds the slot list when it
        // returns.
        this.swipeRefresh = swipeRefresh;
        if (presenter != null) {
            presenter.loadChannel(channelPath);
        }
    }

    /**
     * For update/set data
     */
    public final void setNowPlaying(ChannelPlayingModel.Data channelData, String channelCoverTitle, String urlShare) {
        // setValue needs the main thread and delivers at once to active observers.
        AudioNowPlayingModel audioNowPlay = new AudioNowPlayingModel();
        audioNowPlay.setChannelData(channelData);
        audioNowPlay.setChannelCoverTitle(channelCoverTitle);
        audioNowPlay.setUrlShare(urlShare);
        nowPlayingData.setValue(audioNowPlay);
    }

    public final void setAnnouncement(ItemModel.Data.Item announcement) {
        // Uses postValue, so it may be called from any thread, unlike the setValue-based setters.
        announcementData.postValue(announcement);
    }

    public final void setItemData(ItemModel.Data item) {
        itemData.setValue(item);
    }

    public final void setTitle(String title) {
        // The channel step passes the thumbnail here; postValue lets this run off the main thread
        // as well.
        titleData.postValue(title);
    }

    public final void setBackground(String background) {
        backgroundData.postValue(background);
    }

    public final void setReplayItem(ItemModel.Data.Item item) {
        replayItemData.setValue(item);
    }

    public final void loadSubRerun(ItemModel.Data item) {
        buildSubRerun(item);
    }

    /**
     * For clear/delete data
     */
    public final void clearItemData() {
        // Each clear sets null with setValue on the main thread, so observers receive null and
        // must handle it.
        itemData.setValue(null);
    }

    public final void clearAnnouncement() {
        announcementData.setValue(null);
    }

    public final void clearNowPlaying() {
        nowPlayingData.setValue(null);
    }

    public final void clearChannelDetails() {
        channelDetailsData.setValue(null);
    }

    public final void clearReplayItem() {
        replayItemData.setValue(null);
    }

    public final void clearSubRerun() {
        subRerunData.setValue(null);
    }

    /**
     * For get/access
     */
    public final LiveData<ItemModel.Data> getItemData() {
        // The mutable holders are exposed as read-only LiveData, and the same object is returned
        // on each call.
        return itemData;
    }

    public final LiveData<ItemModel.Data.Item> getAnnouncement() {
        return announcementData;
    }

    public final LiveData<AudioNowPlayingModel> getNowPlaying() {
        return nowPlayingData;
    }

    public final LiveData<String> getBackground() {
        return backgroundData;
    }

    public final LiveData<ArrayList<ChannelDetailModel>> getChannelDetails() {
        return channelDetailsData;
    }

    public final LiveData<String> getTitle() {
        return titleData;
    }

    public final LiveData<ItemModel.Data.Item> getReplayItem() {
        return replayItemData;
    }

    public final LiveData<SubRerunModel> getSubRerun() {
        return subRerunData;
    }

    public final LiveData<VideoModel> getVideo() {
        return videoData;
    }

    /**
     * Carries constructor arguments that the default no-argument factory cannot supply into each
     * new RadioViewModel.
     */
    public static final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;
        private final String channelPath;
        private final String channelTitle;

        public ViewModelFactory(Application application, String channelPath, String channelTitle) {
            super();
            this.application = application;
            this.channelPath = channelPath;
            this.channelTitle = channelTitle;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is not consulted: every call returns a new RadioViewModel cast to T.
            return (T) new RadioViewModel(application, channelPath, channelTitle);
        }
    }
}
