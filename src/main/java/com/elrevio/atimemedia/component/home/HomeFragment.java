/*
 * Drives the home screen. initViews takes an activity-scoped HomeViewModel and a MediaViewModel,
 * sets up the recycler list and the profile header, and then observes the home view model's
 * streams. Feed data fills the list through HomeAdapter. One-shot events (replay, podcast,
 * announcement, chart items, categories and now-playing audio) become navigation or media-model
 * updates, and each is then cleared on the view model. Ads and update prompts appear as dialogs
 * unless a swipe refresh has started. Views are found through a per-view cache that onDestroyView
 * empties, and a receiver registered from onStart to onStop keeps the points text current.
 */
package com.elrevio.atimemedia.component.home;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrevio.atimemedia.MediaViewModel;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.base.IntentActions;
import com.elrevio.atimemedia.base.endpoint.EndpointType;
import com.elrevio.atimemedia.component.setting.SettingActivity;
import com.elrevio.atimemedia.data.model.AdsModel;
import com.elrevio.atimemedia.data.model.HomeModel;
import com.elrevio.atimemedia.data.model.VideoModel;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.splash.BannerDialog;
import com.elrevio.atimemedia.utils.AnalyticsHelper;
import com.elrevio.atimemedia.utils.CompactNumberFormatter;
import com.elrevio.atimemedia.utils.ImageLoader;
import com.elrevio.atimemedia.utils.UpdateAppDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.parceler.Parcels;

public final class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Starts at 1 and grows by one for each non-null home feed emission, including empty lists.
     */
    private int page;
    private HomeAdapter adapter;
    /**
     * loaded limits the attachRefresh call in initViews to once per fragment instance. refreshing
     * turns true in onRefresh, and while it is true the ads and update dialogs are not shown.
     */
    private boolean loaded, refreshing;
    /**
     * Maps view ids to views found in the current layout. onDestroyView empties it so a recreated
     * view is never served views from the old layout.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Scoped to the activity, so it outlives this fragment's view and keeps its values when the
     * view is recreated.
     */
    private HomeViewModel viewModel;

    static {
        new Companion();
    }

    public HomeFragment() {
        super(R.layout.fragment_home);
        this.page = 1;
    }

    /**
     * Every observer is bound to the view lifecycle, so it is removed when the view is destroyed
     * and added again on the next initViews. Each event observer skips null, acts on the value,
     * and then calls the matching clear method on the view model.
     */
    private void observeViewModel(HomeViewModel viewModel, MediaViewModel mediaViewModel) {
        viewModel.getReplayData().observe(getViewLifecycleOwner(), item -> {
            if (item != null) {
                Bundle bundle = new Bundle();
                if (item.getUrlApi() != null) {
                    // Strips the fixed API base prefix so the radio screen gets only the relative
                    // channel path. With no API URL the key is still set, but holds null.
                    bundle.putString("pathChannel", item.getUrlApi().replace("https://api.radio-app.example/", ""));
                } else {
                    bundle.putString("pathChannel", null);
                }
                bundle.putString("TITLE_CHHANEL", item.getTitle());
                bundle.putString("THUMBNAIL_PATH", item.getThumbnail());

                NavHostFragment.findNavController(this).navigate(R.id.action_home_to_radio, bundle);
                // Cleared only after navigate has been issued, so the replay is handled as a
                // single event.
                viewModel.clearReplay();
            }
        });

        viewModel.getPodcastData().observe(getViewLifecycleOwner(), item -> {
            if (item != null) {
                // Track Event
                AnalyticsHelper.AnalyticsHelperCompanion helper1 = AnalyticsHelper.Companion;
                Context context1 = getContext();
                if (context1 != null) {
                    helper1.initialize(context1);
                    helper1.logContentSelect(String.valueOf(item.getId()), item.getTitle());

                    // Track Screen
                    AnalyticsHelper.AnalyticsHelperCompanion helper2 = AnalyticsHelper.Companion;
                    Context context2 = getContext();
                    if (context2 != null) {
                        helper2.initialize(context2);
                        FragmentActivity activity1 = getActivity();
                        if (activity1 != null) {
                            String simpleName = this.getClass().getSimpleName();
                            helper2.logScreenView(activity1, simpleName);
                        } else {
                            throw new NullPointerException();
                        }

                    } else {
                        throw new NullPointerException();
                    }

                } else {
                    throw new NullPointerException();
                }

                // Objects.equals tolerates a null type, which falls to the else branch. For
                // example, an item whose type equals the YouTube value goes to setNextVideo, while
                // any other type, null included, goes to setCurrentVideo.
                if (Objects.equals(item.getType(), EndpointType.YOUTUBE_ID.getValue())) {
                    VideoModel videoData = new VideoModel();
                    videoData.setId(item.getId());
                    videoData.setTitle(item.getTitle());
                    videoData.setDescription(item.getDescription());
                    videoData.setThumbnail(item.getThumbnail());
                    videoData.setRating(item.getRating());
                    videoData.setUrl(item.getContent());
                    videoData.setAd(item.getAd());
                    videoData.setUrlApi(item.getUrlApi());
                    // A missing URL stays null, so nothing is shared rather than the text "null".
                    videoData.setContentUrlShare(item.getUrl());

                    mediaViewModel.setNextVideo(videoData);
                } else {

                    // Copies the same fields as the YouTube branch. The only difference is which
                    // media view model method receives the result.
                    VideoModel videoData = new VideoModel();
                    videoData.setId(item.getId());
                    videoData.setTitle(item.getTitle());
                    videoData.setDescription(item.getDescription());
                    videoData.setThumbnail(item.getThumbnail());
                    videoData.setUrlApi(item.getUrlApi());
                    videoData.setRating(item.getRating());
                    videoData.setUrl(item.getContent());
                    videoData.setAd(item.getAd());
                    videoData.setContentUrlShare(item.getUrl());

                    mediaViewModel.setCurrentVideo(videoData);
                }
                viewModel.clearPodcast();
            }
        });

        viewModel.getHomeData().observe(getViewLifecycleOwner(), datas -> {
            if (datas != null) {
                // Rebinds on every emission, so each section shows as soon as it has loaded.
                if (!datas.isEmpty()) {
                    bindHomeList(viewModel, datas);
                }
                // Incremented even for an empty list: page 1 becomes 2 after the first emission
                // and 3 after the next.
                this.setPage(this.getPage() + 1);
            }
        });

        viewModel.getAdsData().observe(getViewLifecycleOwner(), ads -> {
            if (ads != null) {
                // A null enable flag raises NullPointerException instead of being read as false.
                if (ads.getEnable() == null)
                    throw new NullPointerException();

                // The ads value is cleared before the dialog is shown. While refreshing is true,
                // the banner is skipped and the ads value is left uncleared.
                if (ads.getEnable() && !this.refreshing) {
                    viewModel.clearAds();
                    this.showAdsDialog(ads);
                }
            }

        });

        // Logs the selection and screen view, then opens the announcement screen with its URL and
        // title. The thumbnail key is explicitly set to null.
        viewModel.getAnnouncementData().observe(getViewLifecycleOwner(), anno -> {

            if (anno != null) {

                // Track Event
                AnalyticsHelper.AnalyticsHelperCompanion helper1 = AnalyticsHelper.Companion;
                Context context1 = getContext();
                if (context1 != null) {
                    helper1.initialize(context1);
                    helper1.logContentSelect(String.valueOf(anno.getId()), anno.getTitle());


                    // Track Screen
                    AnalyticsHelper.AnalyticsHelperCompanion helper2 = AnalyticsHelper.Companion;
                    Context context2 = getContext();
                    if (context2 != null) {
                        helper2.initialize(context2);
                        FragmentActivity activity1 = getActivity();
                        if (activity1 != null) {
                            String simpleName = this.getClass().getSimpleName();
                            helper2.logScreenView(activity1, simpleName);
                        } else {
                            throw new NullPointerException();
                        }

                    } else {
                        throw new NullPointerException();
                    }

                } else {
                    throw new NullPointerException();
                }

                Bundle bundle = new Bundle();
                bundle.putString("URL_ANNOUNCEMENT_PATH", anno.getUrl());
                bundle.putString("THUMBNAIL_PATH", null);
                bundle.putString("TITLE_PAGE", anno.getTitle());


                NavHostFragment.findNavController(this).navigate(R.id.action_home_to_announcement, bundle);
                viewModel.clearAnnouncement();
            }
        });

        viewModel.getItemsData().observe(getViewLifecycleOwner(), items -> {
            if (items != null) {

                // Track Event
                AnalyticsHelper.AnalyticsHelperCompanion helper1 = AnalyticsHelper.Companion;
                Context context1 = getContext();
                if (context1 != null) {
                    helper1.initialize(context1);
                    // The chart selection is logged with an empty id and only the item title.
                    helper1.logContentSelect("", items.getTitle());

                    // Track Screen
                    AnalyticsHelper.AnalyticsHelperCompanion helper2 = AnalyticsHelper.Companion;
                    Context context2 = getContext();
                    if (context2 != null) {
                        helper2.initialize(context2);
                        FragmentActivity activity1 = getActivity();
                        if (activity1 != null) {
                            String simpleName = this.getClass().getSimpleName();
                            helper2.logScreenView(activity1, simpleName);
                        } else {
                            throw new NullPointerException();
                        }

                    } else {
                        throw new NullPointerException();
                    }

                } else {
                    throw new NullPointerException();
                }

                Bundle bundle = new Bundle();
                bundle.putString("URL_CHART_PATH", items.getUrl());

                // Only the chart URL travels in the bundle; the title is used for analytics alone.
                NavHostFragment.findNavController(this).navigate(R.id.action_home_to_chart, bundle);
                viewModel.clearItems();
            }
        });
        viewModel.getUpdateData().observe(getViewLifecycleOwner(), update -> {
            if (update != null) {
                if (update.getEnable() == null)
                    throw new NullPointerException();

                // Unlike ads, the update is cleared only after its dialog is shown, and it stays
                // uncleared while refreshing is true.
                if (update.getEnable() && !this.refreshing) {
                    this.showUpdateDialog(update.getDescription(), update.getThumbnail(),
                            update.getUrl());
                    viewModel.clearUpdate();
                }
            }
        });

        viewModel.getNowPlayingData().observe(getViewLifecycleOwner(), new AudioNowPlayingObserver<>(mediaViewModel, viewModel));
        viewModel.getCategoryData().observe(getViewLifecycleOwner(), categories -> {
            if (categories != null) {
                Bundle bundle = new Bundle();
                // Parcels.wrap turns the category model into a Parcelable so it can travel in the
                // navigation Bundle.
                bundle.putParcelable("contentModel", Parcels.wrap(categories));
                NavHostFragment.findNavController(this).navigate(R.id.action_home_to_channel_category, bundle);
                viewModel.clearCategories();
            }
        });
    }

    /**
     * Hands the new list to the adapter created in initViews, then sets that same adapter on the
     * recycler again on each call.
     */
    private void bindHomeList(HomeViewModel viewModel, ArrayList<HomeModel> datas) {
        if (adapter != null) {
            adapter.setItems(datas);
        }
        RecyclerView rvHome = (RecyclerView) findCachedView(ViewIds.rvHome);
        rvHome.setAdapter(adapter);
    }


    /**
     * A null banner URL raises NullPointerException before any dialog is built. Because the dialog
     * is not cancelable, back presses and outside taps do not dismiss it.
     */
    private void showAdsDialog(AdsModel ads) {
        String url = ads.getUrl();
        if (url == null) {
            throw new NullPointerException();
        }
        DialogFragment bannerFragment =
                BannerDialog.FACTORY.newInstance(url);
        bannerFragment.setCancelable(false);
        bannerFragment.show(getChildFragmentManager(), "NoticeFragmentDialog");
    }

    /**
     * Uses the same non-cancelable setup as the banner, under its own tag in the child fragment
     * manager.
     */
    private void showUpdateDialog(String descrip, String thumb, String url) {
        DialogFragment bannerFragment =
                UpdateAppDialog.Companion.newInstance(descrip, thumb, url);
        bannerFragment.setCancelable(false);
        bannerFragment.show(getChildFragmentManager(), "UpdateDialogFragment");
    }


    /**
     * Loads the stored profile picture URI into the header image and writes the stored points,
     * shortened by CompactNumberFormatter, into the points text. A missing activity raises
     * NullPointerException. onResume repeats both steps, and the points receiver repeats the
     * points step.
     */
    private void updateProfileHeader() {
        ImageLoader.ImageLoaderCompanion loader = ImageLoader.Companion;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentActivity profileActivity = getActivity();
            if (profileActivity == null) {
                throw new NullPointerException();
            }
            loader.loadImage(
                    activity,
                    Uri.parse(PreferenceKeys.companion.getPictureProfile(profileActivity)),
                    (ImageView) findCachedView(ViewIds.imvUserProfile));
        } else {
            throw new NullPointerException();
        }
        TextView tvPoints = (TextView) findCachedView(ViewIds.tvPoints);
        CompactNumberFormatter.CompactNumberFormatterCompanion home = CompactNumberFormatter.Companion;
        FragmentActivity activity1 = getActivity();
        if (activity1 != null) {
            tvPoints.setText(home.abbreviate(PreferenceKeys.companion.getUserPoint(activity1), 0));
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing settings activity by finishing the activities
     * above it. The request is started on the activity, so the result for code 1002 reaches the
     * activity's onActivityResult, not this fragment's.
     */
    private void openSettings() {
        Intent intent = new Intent(getActivity(), SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, 1002);
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * Logs a content selection with an empty id and this class's name, then a screen view for the
     * host activity. A detached fragment raises NullPointerException.
     */
    private final void trackScreen() {
        // Track Event
        AnalyticsHelper.AnalyticsHelperCompanion helper1 = AnalyticsHelper.Companion;
        Context context1 = getContext();
        if (context1 != null) {
            helper1.initialize(context1);
            helper1.logContentSelect("", HomeFragment.class.getSimpleName());

            // Track Screen
            AnalyticsHelper.AnalyticsHelperCompanion helper2 = AnalyticsHelper.Companion;
            Context context2 = getContext();
            if (context2 != null) {
                helper2.initialize(context2);
                FragmentActivity activity1 = getActivity();
                if (activity1 != null) {
                    String simpleName = HomeFragment.class.getSimpleName();
                    helper2.logScreenView(activity1, simpleName);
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

    /**
     * Both header areas share this fragment as their click listener, and onClick tells them apart
     * by id.
     */
    private void bindClickListeners() {
        ((RelativeLayout) findCachedView(ViewIds.rlUserProfile)).setOnClickListener(this);
        ((LinearLayout) findCachedView(ViewIds.llSetting)).setOnClickListener(this);
        ((SwipeRefreshLayout) findCachedView(ViewIds.swipeHomeRefresh)).setOnRefreshListener(this);
    }

    /**
     * Returns null when the fragment has no view. On a cache miss the id is looked up in the root
     * view and stored. A null lookup is stored too, but because get still yields null for it, the
     * lookup is retried on the next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Order matters here. The view models come first, then list setup, analytics, click listeners
     * and the header, with observers last. That way any observer that fires at once finds the
     * adapter and views already in place.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        Application application = getActivity() != null ? getActivity().getApplication() : null;
        if (application == null) {
            throw new NullPointerException();
        }
        // The factory builds the view model with the Application. Activity scope means every
        // fragment of this activity that asks for HomeViewModel gets this same instance.
        viewModel = ViewModelProviders.of(activity, new HomeViewModel.HomeViewModelFactory(application)).get(HomeViewModel.class);

        FragmentActivity mediaActivity = getActivity();
        if (mediaActivity == null) {
            throw new NullPointerException();
        }
        // Uses the default factory with the same activity scope, so media state set here is
        // visible to other fragments of this activity.
        MediaViewModel mediaViewModel = ViewModelProviders.of(mediaActivity).get(MediaViewModel.class);

        // initialize recycler view
        adapter = new HomeAdapter(viewModel);
        if (adapter != null) {
            adapter.setHasStableIds(true);
        }
        ((RecyclerView) findCachedView(ViewIds.rvHome)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(ViewIds.rvHome)).setItemViewCacheSize(20);
        ((RecyclerView) findCachedView(ViewIds.rvHome)).setRecycledViewPool(new RecyclerView.RecycledViewPool());

        // loaded survives view recreation along with this instance, so attachRefresh runs here
        // only for the first view. For a later view, it runs only from onRefresh.
        if (!loaded) {
            loaded = true;
            if (viewModel != null) {
                viewModel.attachRefresh(
                        (SwipeRefreshLayout) findCachedView(ViewIds.swipeHomeRefresh),
                        refreshing);
            }
        }

        trackScreen();

        bindClickListeners();
        updateProfileHeader();


        if (viewModel != null) {
            // Observers need getViewLifecycleOwner, which is available only while the view exists.
            observeViewModel(viewModel, mediaViewModel);
            return;
        } else {
            throw new NullPointerException();
        }

    }


    public final int getPage() {
        return this.page;
    }

    public final void setPage(int value) {
        this.page = value;
    }

    /**
     * Both the profile area and the settings row open settings. A null view or any other id does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        Integer viewId = null;
        if (view != null) {
            viewId = view.getId();
        }
        if (((viewId != null) && (viewId == R.id.rlUserProfile)) ||
                ((viewId != null) && (viewId == R.id.llSetting))) {
            openSettings();
        }
    }

    @Override
    public void onRefresh() {
        // Set before attachRefresh so the view model receives true, and from then on the ads and
        // update observers skip their dialogs.
        refreshing = true;
        if (viewModel != null) {
            viewModel.attachRefresh((SwipeRefreshLayout) findCachedView(ViewIds.swipeHomeRefresh),
                    refreshing);
        }
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroy() {
        // Pops the back stack down to the home destination. Home itself stays because inclusive is
        // false.
        NavHostFragment.findNavController(this).popBackStack(R.id.homeFrag, false);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed means lookups for the next view search the new
        // layout.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Layout changes made after this call, such as the refreshed points text, animate inside
        // the root container.
        TransitionManager.beginDelayedTransition((RelativeLayout) findCachedView(ViewIds.rootHomeContainer));

        // Rereads points and picture on every resume, so values stored while the fragment was in
        // the background show up.
        TextView tvPoints = (TextView) findCachedView(ViewIds.tvPoints);
        CompactNumberFormatter.CompactNumberFormatterCompanion home = CompactNumberFormatter.Companion;
        FragmentActivity activity1 = getActivity();
        if (activity1 != null) {
            tvPoints.setText(home.abbreviate(PreferenceKeys.companion.getUserPoint(activity1), 0));
        } else {
            throw new NullPointerException();
        }
        ImageLoader.ImageLoaderCompanion loader = ImageLoader.Companion;
        FragmentActivity activity2 = getActivity();
        if (activity2 != null) {
            FragmentActivity profileActivity = getActivity();
            if (profileActivity == null) {
                throw new NullPointerException();
            }
            loader.loadImage(
                    activity2,
                    Uri.parse(PreferenceKeys.companion.getPictureProfile(profileActivity)),
                    (ImageView) findCachedView(ViewIds.imvUserProfile));

        } else {
            throw new NullPointerException();
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so broadcasts update the points only
        // while the fragment is started.
        if (getActivity() != null) {
            getActivity().registerReceiver(
                    pointsReceiver, new IntentFilter(IntentActions.instance.getRefreshChannelAction())
            );
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * The same receiver instance is used to register and to unregister. On each refresh-channel
     * broadcast it rereads the stored points into the header.
     */
    private final BroadcastReceiver pointsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TextView tvPoints = (TextView) findCachedView(ViewIds.tvPoints);
            CompactNumberFormatter.CompactNumberFormatterCompanion home = CompactNumberFormatter.Companion;
            FragmentActivity activity1 = getActivity();
            if (activity1 != null) {
                tvPoints.setText(home.abbreviate(PreferenceKeys.companion.getUserPoint(activity1), 0));
            } else {
                throw new NullPointerException();
            }
        }
    };

    @Override
    public void onStop() {
        // Any failure here is swallowed, including a missing activity or a receiver that is not
        // registered, so super.onStop still runs.
        try {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(pointsReceiver);
            } else {
                throw new NullPointerException();
            }
        } catch (Exception e) {
                /* ignore */
        }
        super.onStop();
    }

    public static final class Companion {
        private Companion() {
        }

    }
}
