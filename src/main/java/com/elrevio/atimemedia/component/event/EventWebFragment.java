/*
 * Shows the event page in a WebView with pull-to-refresh. initViews logs analytics and sets the
 * refresh listener. It then takes the activity-scoped HomeViewModel and, if its links value holds
 * an event URL, calls loadEventPage, then shows the spinner. loadEventPage syncs cookies,
 * configures the WebView, sends the cookie headers with the load and installs a client. That
 * client hides the spinner and stops the refresh when the page finishes. onRefresh reloads the
 * same URL, and the back key steps back through web history first. Views come from a cache that is
 * emptied when the view is destroyed.
 */
package com.elrevio.atimemedia.component.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.component.home.HomeViewModel;
import com.elrevio.atimemedia.data.model.AtimeDataModel;
import com.elrevio.atimemedia.utils.AnalyticsHelper;
import com.elrevio.atimemedia.utils.CookieUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Objects;

public final class EventWebFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set in initViews and read again on each refresh.
     */
    private HomeViewModel viewModel;
    /**
     * Cache of id-to-view lookups. onDestroyView empties it.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Attached to the WebView in loadEventPage.
     */
    private final View.OnKeyListener backKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Returning false hands the key to the default handling. When the WebView has no
            // history, that includes the back key, so the back press reaches the activity.
            // Only the key-down steps back, so one press pops one page.
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            // canGoBack is true only while the WebView has earlier pages in its history.
            if (((WebView) findCachedViewById(ViewIds.wvEvent)).canGoBack()) {
                ((WebView) findCachedViewById(ViewIds.wvEvent)).goBack();
                return true;
            }
            return false;
        }
    };

    public EventWebFragment() {
        super(R.layout.fragment_web_event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadEventPage(String url) {
        // Cookies are synced before the load and also sent as headers with loadUrl, so the first
        // request carries them.
        CookieUtils.Companion.syncCookies(Objects.requireNonNull(getActivity()));

        ((WebView) findCachedViewById(ViewIds.wvEvent)).setWebViewClient(new WebViewClient());
        ((WebView) findCachedViewById(ViewIds.wvEvent)).setBackgroundColor(Color.TRANSPARENT);
        ((WebView) findCachedViewById(ViewIds.wvEvent)).getSettings().setJavaScriptEnabled(true);

        ((WebView) findCachedViewById(ViewIds.wvEvent)).getSettings().setLoadWithOverviewMode(true); // Fit page to screen width
        ((WebView) findCachedViewById(ViewIds.wvEvent)).getSettings().setDomStorageEnabled(true); // HTML5 support
        ((WebView) findCachedViewById(ViewIds.wvEvent)).getSettings().setAppCacheEnabled(false);

        ((WebView) findCachedViewById(ViewIds.wvEvent)).getSettings().setLoadsImagesAutomatically(true);
        ((WebView) findCachedViewById(ViewIds.wvEvent)).getSettings()
                .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        ((WebView) findCachedViewById(ViewIds.wvEvent)).setOnKeyListener(backKeyListener); // Force Web Back with phone back btn

        ((WebView) findCachedViewById(ViewIds.wvEvent)).loadUrl(url,
                CookieUtils.Companion.createCookieHeaders(Objects.requireNonNull(getActivity())));

        ((WebView) findCachedViewById(ViewIds.wvEvent)).setWebViewClient(new WebViewClient() {
            // This client replaces the plain WebViewClient set at the start of the method.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Lookups return null once the fragment's view is gone, for example when the page
                // finishes after the view was destroyed, hence the null checks.
                AVLoadingIndicatorView progress =
                        (AVLoadingIndicatorView) findCachedViewById(ViewIds.progress_circular_lib);
                if (progress != null) {
                    progress.setVisibility(View.GONE);
                }
                SwipeRefreshLayout refreshLayout =
                        (SwipeRefreshLayout) findCachedViewById(ViewIds.swRefreshEventWebView);
                if (refreshLayout != null) {
                    // Ends the pull-to-refresh that onRefresh started.
                    refreshLayout.setRefreshing(false);
                }
                if (view != null) {
                    // clearCache(true) also removes disk-cached files, so the next load fetches
                    // the resources again.
                    view.clearCache(true);
                }
            }
        });
    }

    /**
     * Logs a content selection and a screen view, both under the class's simple name,
     * "EventWebFragment".
     */
    private void trackScreen() {
        AnalyticsHelper.Companion.initialize(Objects.requireNonNull(getContext()));
        AnalyticsHelper.Companion.logContentSelect(
                "",
                EventWebFragment.class.getSimpleName()
        );

        AnalyticsHelper.Companion.initialize(Objects.requireNonNull(getContext()));
        AnalyticsHelper.Companion.logScreenView(
                Objects.requireNonNull(getActivity()),
                EventWebFragment.class.getSimpleName()
        );
    }

    // Caches view lookups by id; returns null once the fragment has no view
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            // The early null return is not cached, so a call made after the view exists looks the
            // view up again.
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Analytics is logged before any view is touched.
        trackScreen();
        // Set refresh layout

        ((SwipeRefreshLayout) findCachedViewById(ViewIds.swRefreshEventWebView)).setOnRefreshListener(this);

        FragmentActivity activity = Objects.requireNonNull(getActivity());
        Activity currentActivity = getActivity();
        Application application = currentActivity != null ? currentActivity.getApplication() : null;
        // The ViewModel is scoped to the host activity, so every caller that asks for
        // HomeViewModel with that activity gets the same instance.
        viewModel = ViewModelProviders.of(
                activity, new HomeViewModel.HomeViewModelFactory(
                        Objects.requireNonNull(application)
                )
        ).get(HomeViewModel.class);

        if (viewModel != null) {
            LiveData<AtimeDataModel.Links> liveData = viewModel.getLinksData();
            if (liveData != null) {
                // The current value is read once, with no observer. A links value set later is
                // loaded only by onRefresh.
                AtimeDataModel.Links linksData = liveData.getValue();
                if (linksData != null) {
                    String event = linksData.getEvent();
                    if (event != null) {
                        loadEventPage(event);
                    }
                }
            }
        }

        AVLoadingIndicatorView progress =
                (AVLoadingIndicatorView) findCachedViewById(ViewIds.progress_circular_lib);
        // The spinner is shown after the load is started. The page-finished callback arrives later
        // and hides it.
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Same lookup chain as initViews. Each null step falls through to stopping the refresh.
        if (viewModel != null) {
            LiveData<AtimeDataModel.Links> liveData = viewModel.getLinksData();
            if (liveData != null) {
                AtimeDataModel.Links linksData = liveData.getValue();
                if (linksData != null) {
                    String event = linksData.getEvent();
                    if (event != null) {
                        loadEventPage(event);
                        // Returning leaves the refresh indicator running until onPageFinished
                        // stops it.
                        return;
                    }
                }
            }
        }
        // No event link, so no page finish would end the refresh.
        ((SwipeRefreshLayout) findCachedViewById(ViewIds.swRefreshEventWebView)).setRefreshing(false);
    }

    @Override
    public void clearViewCache() {
        // The cache is still null if no view was ever looked up.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps a later view from being served references to
        // the old one.
        clearViewCache();
    }

}
