/*
 * Drives the home screen: it asks a presenter for the home configuration, turns each enabled
 * section of the reply into a follow-up load, and hands results to the UI through LiveData.
 * attachRefresh starts the chain by calling loadHome on the presenter. The listener's onHomeLoaded
 * then publishes ads, update and links, stores the help and terms URLs, resets a five-slot home
 * list and requests the channel, replay, podcast, announcement, chart and profile data as their
 * flags allow. Each section callback fills its own slot of that list and republishes it, and the
 * channel result may also start autoplay. Public post and clear methods let screens set or reset
 * single values directly.
 */
package com.elrevio.atimemedia.component.home;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrevio.atimemedia.data.model.AdsModel;
import com.elrevio.atimemedia.data.model.AtimeDataModel;
import com.elrevio.atimemedia.data.model.AudioNowPlayingModel;
import com.elrevio.atimemedia.data.model.ChannelDataModel;
import com.elrevio.atimemedia.data.model.ChannelPlayingModel;
import com.elrevio.atimemedia.data.model.HomeModel;
import com.elrevio.atimemedia.data.model.ItemModel;
import com.elrevio.atimemedia.data.model.ProfileLinksModel;
import com.elrevio.atimemedia.data.model.UpdateModel;
import com.elrevio.atimemedia.preferences.PreferenceKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class HomeViewModel extends AndroidViewModel {
    // Base URL stripped from the absolute API links before they are passed to the repository.
    private static final String API_BASE_URL = "https://api.media-service.example/";

    /**
     * Application context taken in the constructor; it is used for every preference read and write
     * in the listener and in loadHome.
     */
    private Context context;
    /**
     * Holds five HomeModel slots, indexed by section: 0 channel, 1 replay, 2 podcast, 3
     * announcement, 4 chart. It stays null until onHomeLoaded creates it, so addHomeItem depends
     * on that callback having run first.
     */
    private ArrayList<HomeModel> homeList;
    /**
     * Created in the constructor with the listener below, so every load result comes back into
     * this view model through that listener's callbacks.
     */
    private HomePresenterImpl repository;
    private MutableLiveData<ItemModel.Data.Item> announcementData;
    private MutableLiveData<AdsModel> adModelData;
    private MutableLiveData<ItemModel.Data> itemsData;
    private MutableLiveData<ArrayList<ItemModel.Data.Item>> categoryData;
    private MutableLiveData<ArrayList<HomeModel>> homeModels;
    /**
     * loadingData is posted with postValue from onLoading and onFinally. dataLoaded is only ever
     * set to true, once the home reply arrives.
     */
    private MutableLiveData<Boolean> loadingData, dataLoaded;
    private MutableLiveData<AudioNowPlayingModel> nowPlayingData;
    private MutableLiveData<ItemModel.Data.Item> channelData, replayData, podcastData;
    private MutableLiveData<UpdateModel> updateData;
    private MutableLiveData<AtimeDataModel.Links> linkData;
    /**
     * Set by attachRefresh; onFinally uses it to stop the pull-to-refresh spinner when a load
     * ends.
     */
    private SwipeRefreshLayout swipeRefresh;
    /**
     * When true, loadHome never starts autoplay, even if the autoplay preference is on.
     */
    private boolean skipRefresh;

    public HomeViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
        updateData = new MutableLiveData<>();
        replayData = new MutableLiveData<>();
        channelData = new MutableLiveData<>();
        podcastData = new MutableLiveData<>();
        loadingData = new MutableLiveData<>();
        homeModels = new MutableLiveData<>();
        adModelData = new MutableLiveData<>();
        announcementData = new MutableLiveData<>();
        linkData = new MutableLiveData<>();
        dataLoaded = new MutableLiveData<>();
        itemsData = new MutableLiveData<>();
        nowPlayingData = new MutableLiveData<>();
        categoryData = new MutableLiveData<>();
        // The anonymous listener is the only route from presenter results into this class's
        // LiveData. The null checks on repository inside it skip a load whenever the field is not
        // assigned.
        repository = HomePresenterImpl.factory.create(new HomePresenterImpl.HomeStateListener() {
            private void postLinks(AtimeDataModel atimeModel) {
                // A reply without data publishes null, so observers see the links cleared rather
                // than kept from an earlier load.
                linkData.setValue(atimeModel.getData() != null ? atimeModel.getData().getLinks() : null);
            }

            private void postAds(AtimeDataModel model) {
                adModelData.setValue(model.getData() != null ? model.getData().getAds() : null);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onHomeLoaded(final AtimeDataModel atimeModel) {
                // Most writes here use setValue, which LiveData only accepts on the main thread.
                // Only onLoading and onFinally use postValue, which may be called from any thread.
                dataLoaded.setValue(true);
                postAds(atimeModel);
                postUpdate(atimeModel.getData() != null ? atimeModel.getData().getUpdate() : null);
                postLinks(atimeModel);

                // Terms and help URLs are stored even when absent, so a reply without them
                // overwrites any earlier stored value with null.
                PreferenceKeys.companion.setTermPolicy(context,
                        atimeModel.getData() != null && atimeModel.getData().getTerms() != null
                                ? atimeModel.getData().getTerms().getUrl() : null);
                PreferenceKeys.companion.setHelp(context,
                        atimeModel.getData() != null && atimeModel.getData().getHelp() != null
                                ? atimeModel.getData().getHelp().getUrl() : null);

                // A fresh list of five empty placeholders on every home load. Each section
                // callback later replaces its own index, so sections that are disabled or still
                // loading keep an empty HomeModel in their slot.
                homeList = new ArrayList<>(Arrays.asList(new HomeModel(), new HomeModel(), new HomeModel(), new HomeModel(), new HomeModel()));

                Boolean channelEnable = atimeModel.getData() != null && atimeModel.getData().getChannel() != null
                        ? atimeModel.getData().getChannel().getEnable() : null;
                // requireNonNull makes a channel section with a non-null enable flag a
                // precondition: if getData(), the channel section or its flag is null, this throws
                // NullPointerException and no later section is requested.
                if (Objects.requireNonNull(channelEnable)) {
                    String channelUrlApi = atimeModel.getData().getChannel().getUrlApi();
                    // replace removes every occurrence of the base URL, leaving a relative path;
                    // for example, the base followed by "channels/list" becomes "channels/list". A
                    // URL that does not contain the base is passed unchanged.
                    String channelApi = channelUrlApi != null ? channelUrlApi.replace(API_BASE_URL, "") : null;
                    if (repository != null) {
                        repository.loadChannel(Objects.requireNonNull(channelApi), Objects.requireNonNull(atimeModel.getData().getChannel().getTitle()));
                    }
                }

                // getData() is not checked again here because reaching this line means it was
                // non-null; otherwise the channel check above would already have thrown. The same
                // holds for the sections below.
                Boolean replayEnable = atimeModel.getData().getReplay() != null
                        ? atimeModel.getData().getReplay().getEnable() : null;
                if (Objects.requireNonNull(replayEnable)) {
                    String replayUrlApi = atimeModel.getData().getReplay().getUrlApi();
                    String replayApi = replayUrlApi != null ? replayUrlApi.replace(API_BASE_URL, "") : null;
                    if (repository != null) {
                        repository.loadReplay(Objects.requireNonNull(replayApi), Objects.requireNonNull(atimeModel.getData().getReplay().getTitle()));
                    }
                }

                Boolean podcastEnable = atimeModel.getData().getPodcast() != null
                        ? atimeModel.getData().getPodcast().getEnable() : null;
                if (Objects.requireNonNull(podcastEnable)) {
                    String podcastUrlApi = atimeModel.getData().getPodcast().getUrlApi();
                    String podcastApi = podcastUrlApi != null ? podcastUrlApi.replace(API_BASE_URL, "") : null;
                    if (repository != null) {
                        repository.loadPodcast(Objects.requireNonNull(podcastApi), Objects.requireNonNull(atimeModel.getData().getPodcast().getTitle()));
                    }
                }

                Boolean announcementEnable = atimeModel.getData().getAnnouncement() != null
                        ? atimeModel.getData().getAnnouncement().getEnable() : null;
                if (Objects.requireNonNull(announcementEnable)) {
                    String announcementUrlApi = atimeModel.getData().getAnnouncement().getUrlApi();
                    String announcementApi = announcementUrlApi != null ? announcementUrlApi.replace(API_BASE_URL, "") : null;
                    if (repository != null) {
                        repository.loadAnnouncement(Objects.requireNonNull(announcementApi), Objects.requireNonNull(atimeModel.getData().getAnnouncement().getTitle()));
                    }
                }

                Boolean chartEnable = atimeModel.getData().getChart() != null
                        ? atimeModel.getData().getChart().getEnable() : null;
                if (Objects.requireNonNull(chartEnable)) {
                    String chartUrlApi = atimeModel.getData().getChart().getUrlApi();
                    String chartApi = chartUrlApi != null ? chartUrlApi.replace(API_BASE_URL, "") : null;
                    if (repository != null) {
                        // Unlike the other sections, the chart load also needs a non-null
                        // description.
                        repository.loadChart(Objects.requireNonNull(chartApi), Objects.requireNonNull(atimeModel.getData().getChart().getTitle()), Objects.requireNonNull(atimeModel.getData().getChart().getDescription()));
                    }
                }

                Boolean profileEnable = atimeModel.getData().getProfile() != null
                        ? atimeModel.getData().getProfile().getEnable() : null;
                if (Objects.requireNonNull(profileEnable)) {
                    String profileUrlApi = atimeModel.getData().getProfile().getUrlApi();
                    String linkProfile = profileUrlApi != null ? profileUrlApi.replace(API_BASE_URL, "") : null;
                    // The stripped profile link is saved before the load, even when it is null.
                    // The load itself then requires it to be non-null.
                    PreferenceKeys.companion.setProfileLink(application, linkProfile);

                    if (repository != null) {
                        repository.loadProfile(Objects.requireNonNull(linkProfile));
                    }
                }

            }

            @Override
            public void onPlayingLoaded(ChannelPlayingModel nowPlaying, String urlPlaying, String title, String shareUrl) {
                // Cover title and share URL are taken from the stored preferences.
                postNowPlaying(nowPlaying.getData(),
                        Objects.requireNonNull(PreferenceKeys.companion.getThumbnailChannelTitle(context)),
                        Objects.requireNonNull(PreferenceKeys.companion.getLinkChannelShare(context)));
            }

            @Override
            public void onChannelListLoaded(ChannelDataModel channelData) {
                // The now-playing API URL of the channel list feeds loadChannelUrl, which strips
                // the base and requests autoplay with it.
                loadChannelUrl(channelData.getData() != null && channelData.getData().getNowPlaying() != null
                        ? channelData.getData().getNowPlaying().getUrlApi() : null);
            }

            @Override
            public void onChannelLoaded(ItemModel atimeModel) {
                // Slot 0 is filled first, then loadHome decides whether playback should start
                // automatically from this channel data.
                addHomeItem(atimeModel, 0);

                loadHome(atimeModel);
            }

            @Override
            public void onReplayLoaded(ItemModel atimeModel) {
                addHomeItem(atimeModel, 1);
            }

            @Override
            public void onPodcastLoaded(ItemModel atimeModel) {
                addHomeItem(atimeModel, 2);
            }

            @Override
            public void onAnnouncementLoaded(ItemModel atimeModel) {
                addHomeItem(atimeModel, 3);
            }

            @Override
            public void onChartLoaded(ItemModel atimeModel) {
                addHomeItem(atimeModel, 4);
            }

            @Override
            public void onProfileLoaded(ProfileLinksModel profileLink) {
                // Copies each link that is present into preferences. A missing entry leaves
                // whatever value was stored before. Some entries store getUrl and others
                // getUrlApi.
                if (profileLink.getData() != null) {
                    if (profileLink.getData().isStaff() != null) {
                        PreferenceKeys.companion.setIsStaff(application, profileLink.getData().isStaff());
                    }
                    if (profileLink.getData().getAccountAvatar() != null) {
                        PreferenceKeys.companion.setAccountAvatarUrl(application, profileLink.getData().getAccountAvatar().getUrlApi());
                    }
                    if (profileLink.getData().getAccountLinkFacebook() != null) {
                        PreferenceKeys.companion.setAccountLinkFacebookUrl(application, profileLink.getData().getAccountLinkFacebook().getUrlApi());
                    }
                    if (profileLink.getData().getAccountPassword() != null) {
                        PreferenceKeys.companion.setAccountPasswordUrl(application, profileLink.getData().getAccountPassword().getUrl());
                    }
                    if (profileLink.getData().getAccountPhone() != null) {
                        PreferenceKeys.companion.setAccountPhoneUrl(application, profileLink.getData().getAccountPhone().getUrl());
                    }
                    if (profileLink.getData().getAccountProfile() != null) {
                        PreferenceKeys.companion.setAccountProfileUrl(application, profileLink.getData().getAccountProfile().getUrlApi());
                    }
                    if (profileLink.getData().getAccountSubscribe() != null) {
                        PreferenceKeys.companion.setAccountSubscribeUrl(application, profileLink.getData().getAccountSubscribe().getUrl());
                    }
                    if (profileLink.getData().getAuthSignin() != null) {
                        PreferenceKeys.companion.setAuthSignInUrl(application, profileLink.getData().getAuthSignin().getUrlApi());
                    }
                    if (profileLink.getData().getAuthSignout() != null) {
                        PreferenceKeys.companion.setAuthSignOutUrl(application, profileLink.getData().getAuthSignout().getUrlApi());
                    }
                    if (profileLink.getData().getAuthSignup() != null) {
                        PreferenceKeys.companion.setAuthSignUpUrl(application, profileLink.getData().getAuthSignup().getUrlApi());
                    }
                    if (profileLink.getData().getAuthForgot() != null) {
                        PreferenceKeys.companion.setAuthForgotUrl(application, profileLink.getData().getAuthForgot().getUrl());
                    }
                }
            }

            @Override
            public void onLoading() {
                loadingData.postValue(true);
            }

            @Override
            public void onFinally() {
                // refreshing is non-null whenever a layout is attached, so the spinner is switched
                // off after every load once attachRefresh has supplied one, whether or not it was
                // refreshing.
                Boolean refreshing = swipeRefresh != null ? Boolean.valueOf(swipeRefresh.isRefreshing()) : null;
                if (refreshing != null && swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                loadingData.postValue(false);
            }
        });
    }

    public LiveData<AudioNowPlayingModel> getNowPlayingData() {
        return nowPlayingData;
    }

    public LiveData<UpdateModel> getUpdateData() {
        return updateData;
    }

    /**
     * skipRefresh is assigned before loadHome is called because the channel callback reads it
     * later in loadHome.
     */
    public void attachRefresh(SwipeRefreshLayout swipeRefresh, boolean skipRefresh) {
        this.swipeRefresh = swipeRefresh;
        this.skipRefresh = skipRefresh;
        if (repository != null) {
            repository.loadHome();
        }
    }

    /**
     * Wraps the channel data, cover title and share URL into one AudioNowPlayingModel and
     * publishes it. setValue means it must be called on the main thread.
     */
    public void postNowPlaying(ChannelPlayingModel.Data nowPlayingModel, String thumbTitle, String shareUrl) {
        AudioNowPlayingModel model = new AudioNowPlayingModel();
        model.setChannelData(nowPlayingModel);
        model.setChannelCoverTitle(thumbTitle);
        model.setUrlShare(shareUrl);
        nowPlayingData.setValue(model);
    }

    public void clearNowPlaying() {
        nowPlayingData.setValue(null);
    }

    public void postAnnouncement(ItemModel.Data.Item announcementModel) {
        announcementData.setValue(announcementModel);
    }

    public void postItems(ItemModel.Data data) {
        itemsData.setValue(data);
    }

    /**
     * Autoplay runs only when the stored state is true and skipRefresh is false. A stored autoplay
     * URL that is not empty is stripped of the base and loaded. Otherwise the first item of the
     * given channel data is used, so getData() and its items must be present and non-empty, or
     * get(0) throws.
     */
    public void loadHome(ItemModel atimeModel) {
        Boolean autoPlay = PreferenceKeys.companion.getAutoPlayUrlState(context);
        if (autoPlay != null && autoPlay && !skipRefresh) {
            if (!"".equals(PreferenceKeys.companion.getAutoPlayUrl(context))) {
                String autoUrl = PreferenceKeys.companion.getAutoPlayUrl(context);
                String autoUrlApi = autoUrl != null ? autoUrl.replace(API_BASE_URL, "") : null;
                if (repository != null) {
                    repository.loadAutoPlay(Objects.requireNonNull(autoUrlApi));
                }
            } else {
                if (repository != null) {
                    repository.loadChannelInfo(atimeModel.getData().getItems().get(0).getUrlApi());
                }
            }
        }
    }

    public void postUpdate(UpdateModel model) {
        updateData.setValue(model);
    }

    /**
     * A null channelApi makes requireNonNull throw, but only when a repository is set. With no
     * repository nothing is requested at all.
     */
    public void loadChannelUrl(String channelApi) {
        String channelUrlApi = channelApi != null ? channelApi.replace(API_BASE_URL, "") : null;
        if (repository != null) {
            repository.loadAutoPlay(Objects.requireNonNull(channelUrlApi));
        }
    }

    public void postCategories(ArrayList<ItemModel.Data.Item> channelCategory) {
        categoryData.setValue(channelCategory);
    }

    public void postChannel(ItemModel.Data.Item channelModel) {
        channelData.setValue(channelModel);
    }

    public void postReplay(ItemModel.Data.Item channelModel) {
        replayData.setValue(channelModel);
    }

    public void postPodcast(ItemModel.Data.Item channelModel) {
        podcastData.setValue(channelModel);
    }

    public void clearAds() {
        adModelData.setValue(null);
    }

    public void clearAnnouncement() {
        announcementData.setValue(null);
    }

    public void clearCategories() {
        categoryData.setValue(null);
    }

    public void clearItems() {
        itemsData.setValue(null);
    }

    public void clearChannel() {
        channelData.setValue(null);
    }

    public void clearReplay() {
        replayData.setValue(null);
    }

    public void clearPodcast() {
        podcastData.setValue(null);
    }

    public void clearUpdate() {
        updateData.setValue(null);
    }

    public LiveData<AdsModel> getAdsData() {
        return adModelData;
    }

    public LiveData<ItemModel.Data.Item> getAnnouncementData() {
        return announcementData;
    }

    public LiveData<ArrayList<ItemModel.Data.Item>> getCategoryData() {
        return categoryData;
    }

    public LiveData<ItemModel.Data> getItemsData() {
        return itemsData;
    }

    public LiveData<ArrayList<HomeModel>> getHomeData() {
        return homeModels;
    }

    public LiveData<ItemModel.Data.Item> getChannelData() {
        return channelData;
    }

    public LiveData<ItemModel.Data.Item> getReplayData() {
        return replayData;
    }

    public LiveData<ItemModel.Data.Item> getPodcastData() {
        return podcastData;
    }

    public LiveData<AtimeDataModel.Links> getLinksData() {
        return linkData;
    }

    // The view type doubles as the slot index in the home list.
    private void addHomeItem(ItemModel atimeModel, int type) {
        // Each case builds a new wrapper whose view type equals its slot index and replaces that
        // slot. A type outside 0 to 4 changes nothing, but the list is still republished.
        // atimeModel may be null, in which case the slot holds a null model.
        HomeModel homeWrapper;
        switch (type) {
            case 0:
                homeWrapper = new HomeModel();
                homeWrapper.setViewType(0);
                homeWrapper.setModelAny(atimeModel != null ? atimeModel.getData() : null);
                homeList.set(0, homeWrapper);
                break;
            case 1:
                homeWrapper = new HomeModel();
                homeWrapper.setViewType(1);
                homeWrapper.setModelAny(atimeModel != null ? atimeModel.getData() : null);
                homeList.set(1, homeWrapper);
                break;
            case 2:
                homeWrapper = new HomeModel();
                homeWrapper.setViewType(2);
                homeWrapper.setModelAny(atimeModel != null ? atimeModel.getData() : null);
                homeList.set(2, homeWrapper);
                break;
            case 3:
                homeWrapper = new HomeModel();
                homeWrapper.setViewType(3);
                homeWrapper.setModelAny(atimeModel != null ? atimeModel.getData() : null);
                homeList.set(3, homeWrapper);
                break;
            case 4:
                homeWrapper = new HomeModel();
                homeWrapper.setViewType(4);
                homeWrapper.setModelAny(atimeModel != null ? atimeModel.getData() : null);
                homeList.set(4, homeWrapper);
                break;
        }
        // The same list instance is published every time, so observers get the updated list object
        // after each section arrives, not a copy.
        homeModels.setValue(homeList);
    }

    /**
     * Lets a ViewModelProvider build HomeViewModel with an Application, since the plain
     * new-instance factory can only call a no-argument constructor.
     */
    public static final class HomeViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private final Application application;

        public HomeViewModelFactory(Application application) {
            super();
            this.application = application;
        }

        /**
         * modelClass is ignored and a HomeViewModel is always returned. The unchecked cast
         * therefore only works when HomeViewModel or a supertype of it is requested.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new HomeViewModel(application);
        }
    }
}
