/*
 * Shows a web page whose address comes from the "URL_CHART_PATH" entry of the saved state or the
 * fragment arguments, and lets the user share that address or go back. initViews gets the
 * activity-scoped MediaViewModel, reads the address, wires the share and back views, observes the
 * view model's bundle event for navigation and finally configures and loads the web view. The back
 * key first steps back through the web view's own history and only then reaches the activity.
 * onSaveInstanceState stores the address so a recreated fragment loads the same page.
 */
package com.elrevio.atimemedia.component.home;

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

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.elrevio.atimemedia.MediaViewModel;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChartWebFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Null when neither bundle has the key; setupWebView loads it, the share action sends it and
     * onSaveInstanceState saves it only when set.
     */
    private String chartUrl;
    private HashMap viewCache;
    // Lets the back key navigate inside the web view history first
    private final View.OnKeyListener backKeyListener = new View.OnKeyListener() {
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent event) {
            // Returning false leaves the key unconsumed, so once the web view has no history the
            // back press reaches the activity as usual.
            boolean goBack = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Only the key-down steps back, so one press pops one page.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && ((WebView)ChartWebFragment.this.findViewCached(ViewIds.wvChart)).canGoBack()) {
                        ((WebView)ChartWebFragment.this.findViewCached(ViewIds.wvChart)).goBack();
                        // Consuming the down event stops the activity from also handling this back
                        // press.
                        goBack = true;
                    }
            }

            return goBack;
        }
    };
    /**
     * Same key for arguments and saved state, so loadChartUrl reads both sources the same way.
     */
    private static final String KEY_URL_CHART = "URL_CHART_PATH";
    private static final String KEY_THUMBNAIL = "THUMBNAIL_PATH";

    static {
        new Companion(null);
    }

    public ChartWebFragment() {
        super(R.layout.fragment_web_chart);
    }

    /**
     * Navigates to the shift DJ screen with whatever non-null bundle the view model publishes,
     * then resets the event so a new observer does not navigate again with the same value.
     */
    private final void observeNavigation(final MediaViewModel viewModel)
    {
        viewModel.getBundleEvent().observe(getViewLifecycleOwner(), new Observer<Bundle>() {
            @Override
            public final void onChanged(Bundle bundle) {
                if (bundle != null) {
                    NavHostFragment.findNavController(ChartWebFragment.this).navigate(R.id.action_announcement_web_to_shift_dj, bundle);
                    viewModel.resetBundleEvent();
                }
            }
        });
    }

    private final void loadChartUrl(Bundle savedInstanceState) {
        // Saved state wins over arguments; with neither, the address stays null.
        Bundle source = savedInstanceState != null ? savedInstanceState : getArguments();
        String url = source != null ? source.getString(KEY_URL_CHART) : null;
        this.chartUrl = url;
        Bundle arguments = this.getArguments();
        String thumbnail = arguments != null ? arguments.getString(KEY_THUMBNAIL) : null;
    }


    @SuppressLint({"SetJavaScriptEnabled"})
    private final void setupWebView()
    {
        WebView mWebview= (WebView)findViewCached(ViewIds.wvChart);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // to another app.
        mWebview.setWebViewClient(new WebViewClient());
        ((WebView)findViewCached(ViewIds.wvChart)).setBackgroundColor(Color.TRANSPARENT);
        WebView webView = (WebView)findViewCached(ViewIds.wvChart);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView = (WebView)findViewCached(ViewIds.wvChart);
        settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        webView = (WebView)findViewCached(ViewIds.wvChart);
        settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        webView = (WebView)findViewCached(ViewIds.wvChart);
        webView.getSettings().setAppCacheEnabled(true);
        webView = (WebView)findViewCached(ViewIds.wvChart);
        settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        webView = (WebView)findViewCached(ViewIds.wvChart);
        settings = webView.getSettings();
        // MIXED_CONTENT_NEVER_ALLOW: https pages load no http resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        ((WebView)findViewCached(ViewIds.wvChart)).loadUrl(chartUrl);
        ((WebView)findViewCached(ViewIds.wvChart)).setOnKeyListener(backKeyListener);
    }

    private final void setupClickListeners() {
        ((ImageView)findViewCached(ViewIds.imvShare)).setOnClickListener(this);
        ((TextView)findViewCached(ViewIds.tvBack)).setOnClickListener(this);
    }

    private final void setupPlaceholder() {
    }

    // Finds a view of the fragment's layout, caching it by id
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState)
    {
        // Throws when the fragment is not attached to an activity.
        FragmentActivity fragmentActivity = this.getActivity();
        if (fragmentActivity == null) {
            throw new NullPointerException();
        } else {
            FragmentActivity activity = fragmentActivity;
            // No factory is passed, so the default one builds the view model; being scoped to the
            // activity, it is shared with the activity's other fragments.
            MediaViewModel mediaViewModel = ViewModelProviders.of(activity).get(MediaViewModel.class);
            // The order matters: the address must be read before setupWebView loads it, and
            // setupWebView runs last once the listeners and observer are in place.
            this.loadChartUrl(savedInstanceState);
            this.setupClickListeners();
            this.setupPlaceholder();
            this.observeNavigation(mediaViewModel);
            this.setupWebView();
        }
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onClick(@Nullable View v) {
        int viewId;
        // A null view becomes id 0, which matches no resource id, so neither branch acts.
        viewId = v != null ? v.getId() : 0;
        if (viewId == R.id.imvShare) {
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.TEXT", this.chartUrl);
            shareIntent.setType("text/plain");
            // Sends the page address as plain text through the system chooser, so the user picks
            // the receiving app each time.
            this.startActivity(Intent.createChooser(shareIntent, "Share to"));
        } else {
            viewId = v != null ? v.getId() : 0;
            if (viewId == R.id.tvBack) {
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so the cached views go away with the destroyed layout.
        this.clearViewCache();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState)
    {
        super.onSaveInstanceState(outState);
        String url = this.chartUrl;
        if (url != null) {
            // Skipped when null, so a later restore falls back to the arguments in loadChartUrl.
            outState.putString(KEY_URL_CHART, url);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
