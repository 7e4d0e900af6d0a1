/*
 * Shows one announcement page in a WebView with pull-to-refresh, share and back controls.
 * initViews reads the page URL from saved state or the fragment arguments, wires the clicks and
 * refresh, and observes the activity-wide MediaViewModel for a navigation bundle. It then
 * configures the WebView and loads the URL. Views are found through findCachedView, whose cache is
 * dropped in onDestroyView. The URL is saved in onSaveInstanceState, so a recreated fragment loads
 * the same page. The back key walks back through the WebView's history before the host handles it.
 */
package com.elrevio.atimemedia.component.announcement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.FragmentKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrevio.atimemedia.MediaViewModel;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AnnouncementWebFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Maps view ids to views of the current view hierarchy; it is created on the first lookup.
     */
    private HashMap viewCache;
    /**
     * The page to load and share; null when neither saved state nor the arguments hold it.
     */
    private String announcementUrl;

    private final View.OnKeyListener backKeyListener = new View.OnKeyListener() {
        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean handled = false;
            // Only the key-down steps back, so one press pops one page.
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            // Back is consumed only when the WebView has history. On its first page false is
            // returned, and the host handles the key.
            if (((WebView) findCachedView(ViewIds.wvAnnouncement)).canGoBack()) {
                ((WebView) findCachedView(ViewIds.wvAnnouncement)).goBack();
                handled = true;
            }

            return handled;
        }
    };

    public AnnouncementWebFragment() {
        // The layout id is passed to BaseFragment.
        super(R.layout.fragment_web_announcement);
    }

    private final void observeNavigation(MediaViewModel mediaViewModel) {
        mediaViewModel.getBundleEvent()
                .observe(getViewLifecycleOwner(), new Observer<Bundle>() {
                    @Override
                    public final void onChanged(Bundle bundle) {
                        // Null bundles are skipped.
                        if (bundle != null) {
                            FragmentKt.findNavController(AnnouncementWebFragment.this)
                                    .navigate(R.id.action_announcement_web_to_shift_dj, bundle);
                            mediaViewModel.resetBundleEvent();
                        }
                    }
                });
    }

    private final void readArguments(Bundle savedState) {
        // Saved state wins over the arguments, so after recreation the URL stored by
        // onSaveInstanceState is used. If that state lacks the key, the URL is null even when the
        // arguments hold one.
        Bundle arguments = (savedState != null) ? savedState : getArguments();
        announcementUrl = arguments != null ?
                arguments.getString("URL_ANNOUNCEMENT_PATH") : null;

        Bundle currentArguments = getArguments();

        String thumbnailLink = currentArguments != null ?
                currentArguments.getString("THUMBNAIL_PATH") : null;

        Bundle arguments2 = getArguments();
        String titlePage = arguments2 != null ?
                arguments2.getString("TITLE_PAGE") : null;
    }

    /**
     * Applies all settings and loads announcementUrl from the start. onRefresh calls this again,
     * so a refresh returns to the announcement page rather than reloading a page reached through
     * links.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private final void setupWebView() {
        WebView wvAnnouncement = (WebView) findCachedView(ViewIds.wvAnnouncement);
        Intrinsics.checkExpressionValueIsNotNull(wvAnnouncement, "wvAnnouncement");
        // A plain WebViewClient keeps link loads inside this WebView.
        wvAnnouncement.setWebViewClient(new WebViewClient());

        ((WebView) findCachedView(ViewIds.wvAnnouncement)).setBackgroundColor(Color.TRANSPARENT);
        WebView wvAnnouncement2 = (WebView) findCachedView(ViewIds.wvAnnouncement);
        Intrinsics.checkExpressionValueIsNotNull(wvAnnouncement2, "wvAnnouncement");
        WebSettings settings = wvAnnouncement2.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "wvAnnouncement.settings");
        // JavaScript and DOM storage let script-driven pages run, and overview mode zooms out to
        // fit the page width.
        settings.setJavaScriptEnabled(true);
        WebView wvAnnouncement3 = (WebView) findCachedView(ViewIds.wvAnnouncement);
        Intrinsics.checkExpressionValueIsNotNull(wvAnnouncement3, "wvAnnouncement");
        WebSettings settings2 = wvAnnouncement3.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings2, "wvAnnouncement.settings");
        settings2.setLoadWithOverviewMode(true);
        WebView wvAnnouncement4 = (WebView) findCachedView(ViewIds.wvAnnouncement);
        Intrinsics.checkExpressionValueIsNotNull(wvAnnouncement4, "wvAnnouncement");
        WebSettings settings3 = wvAnnouncement4.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings3, "wvAnnouncement.settings");
        settings3.setDomStorageEnabled(true);

        WebView wvAnnouncement5 = (WebView) findCachedView(ViewIds.wvAnnouncement);
        Intrinsics.checkExpressionValueIsNotNull(wvAnnouncement5, "wvAnnouncement");
        // The app cache is off, and images load automatically.
        wvAnnouncement5.getSettings().setAppCacheEnabled(false);

        WebView wvAnnouncement6 = (WebView) findCachedView(ViewIds.wvAnnouncement);
        Intrinsics.checkExpressionValueIsNotNull(wvAnnouncement6, "wvAnnouncement");
        WebSettings settings4 = wvAnnouncement6.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings4, "wvAnnouncement.settings");
        settings4.setLoadsImagesAutomatically(true);

        WebView wvAnnouncement7 = (WebView) findCachedView(ViewIds.wvAnnouncement);
        Intrinsics.checkExpressionValueIsNotNull(wvAnnouncement7, "wvAnnouncement");
        WebSettings settings5 = wvAnnouncement7.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings5, "wvAnnouncement.settings");
        // HTTPS announcement pages load no HTTP sub-resources.
        settings5.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        ((WebView) findCachedView(ViewIds.wvAnnouncement)).loadUrl(announcementUrl);
        ((WebView) findCachedView(ViewIds.wvAnnouncement)).setOnKeyListener(backKeyListener);

    }

    private final void bindClickListeners() {
        ((ImageView) findCachedView(ViewIds.imvShare)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.tvBack)).setOnClickListener(this);
        ((SwipeRefreshLayout) findCachedView(ViewIds.swipeWebAnnounceRefresh)).setOnRefreshListener(this);
    }

    /**
     * Returns null before the view exists or after it is gone. An id that is not found is stored
     * as null and looked up again on the next call.
     */
    public View findCachedView(int i) {
        View view;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view2 = (View) this.viewCache.get(Integer.valueOf(i));
        if (view2 == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        } else {
            view = view2;
        }
        return view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The activity must exist here; without it a NullPointerException is thrown.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Scoped to the activity, so this fragment shares the instance with other screens of the
        // same activity.
        MediaViewModel mediaViewModel = ViewModelProviders.of(activity).get(MediaViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(mediaViewModel, "ViewModelProviders.of(ac\u2026ainViewModel::class.java)");
        // Arguments are read before setupWebView because that method loads announcementUrl.
        readArguments(savedInstanceState);
        bindClickListeners();
        observeNavigation(mediaViewModel);
        setupWebView();
    }

    @Override
    public void onRefresh() {
        // Reloads from the start URL, and the spinner is hidden at once rather than when the page
        // finishes.
        setupWebView();
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedView(ViewIds.swipeWebAnnounceRefresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onClick(View view) {
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        if (valueOf != null) {
            if (valueOf.intValue() == R.id.imvShare) {
                // Shares the announcement URL as plain text through the system chooser.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", announcementUrl);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share to"));
            } else if (valueOf.intValue() == R.id.tvBack) {
                ComponentActivity activity = getActivity();
                if (activity != null) {
                    // The back control goes to the activity, not to the WebView's history.
                    activity.onBackPressed();
                    return;
                }
                return;
            } else {
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is destroyed stops lookups from returning views of the
        // old hierarchy once the view is recreated.
        clearViewCache();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
        super.onSaveInstanceState(bundle);
        String str = this.announcementUrl;
        if (str != null) {
            // Saved under the key that readArguments checks first; a null URL writes nothing.
            bundle.putString("URL_ANNOUNCEMENT_PATH", str);
        }
    }

    public static final class AnnouncementWebFragmentCompanion {
        private AnnouncementWebFragmentCompanion() {
        }

        public AnnouncementWebFragmentCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new AnnouncementWebFragmentCompanion(null);
    }
}
