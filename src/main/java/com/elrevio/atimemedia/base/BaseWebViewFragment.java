/*
 * Shows a web page inside the app with a title bar and back and close controls. initViews reads
 * the URL and title from the fragment arguments and shows the title, then wires the two click
 * targets. It then configures the WebView, syncs cookies and loads the URL with cookie headers.
 * Views are found once through findCachedView and kept in viewCache until the view is destroyed.
 */
package com.elrevio.atimemedia.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.utils.CookieUtils;

import java.util.HashMap;

public final class BaseWebViewFragment extends BaseFragment implements View.OnClickListener {
    private String url;
    private String title;
    private HashMap viewCache;

    static {
        new Companion();
    }

    public BaseWebViewFragment() {
        super(R.layout.base_fragment_webview);
    }

    private final void readArguments(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        // Both values are null when no arguments were set; savedInstanceState is not read, so the
        // values come only from the arguments.
        this.url = arguments != null ? arguments.getString("URL_WEB_VIEW_PATH") : null;
        arguments = this.getArguments();
        this.title = arguments != null ? arguments.getString("TITLE_FRAGMENT") : null;
        TextView view = (TextView) this.findCachedView(ViewIds.tvTitle);
        view.setText(this.title);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private final void setupWebView() {
        CookieUtils.CookieUtilsCompanion cookieUtils = CookieUtils.Companion;
        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }

        // Cookie sync runs before the page request, which is issued at the end of this method.
        cookieUtils.syncCookies(activity);
        WebView webView = (WebView) this.findCachedView(ViewIds.wv);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        ((WebView) this.findCachedView(ViewIds.wv)).setBackgroundColor(Color.TRANSPARENT);
        webView = (WebView) this.findCachedView(ViewIds.wv);
        WebSettings settings = webView.getSettings();
        // Together with overview mode below, the page is laid out at its viewport width and zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        webView = (WebView) this.findCachedView(ViewIds.wv);
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView = (WebView) this.findCachedView(ViewIds.wv);
        settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        webView = (WebView) this.findCachedView(ViewIds.wv);
        settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        webView = (WebView) this.findCachedView(ViewIds.wv);
        // The application cache (off by default) no longer exists since API 33, so it is not switched off here.
        webView = (WebView) this.findCachedView(ViewIds.wv);
        settings = webView.getSettings();
        settings.setLoadsImagesAutomatically(true);
        webView = (WebView) this.findCachedView(ViewIds.wv);
        settings = webView.getSettings();
        // MIXED_CONTENT_NEVER_ALLOW: https pages load no http resources.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView = (WebView) this.findCachedView(ViewIds.wv);
        String pageUrl = this.url;
        cookieUtils = CookieUtils.Companion;
        FragmentActivity currentActivity = this.getActivity();
        if (currentActivity == null) {
            throw new NullPointerException();
        }

        // The extra headers from createCookieHeaders go with this request only; later navigations
        // inside the page do not carry them.
        webView.loadUrl(pageUrl, cookieUtils.createCookieHeaders(currentActivity));
        webView = (WebView) this.findCachedView(ViewIds.wv);
        // The client is replaced after loading starts. ClearCacheWebViewClient still extends
        // WebViewClient, so in-view navigation stays, and it also clears the cache, disk files
        // included, whenever a page finishes.
        webView.setWebViewClient(new ClearCacheWebViewClient());
    }

    private final void setupClickListeners() {
        ((LinearLayout) this.findCachedView(ViewIds.llClose)).setOnClickListener(this);
        ((TextView) this.findCachedView(ViewIds.tvBack)).setOnClickListener(this);
    }

    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(resId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                // Before onCreateView or after onDestroyView there is no root view, so null is
                // returned and nothing is cached. The callers here cast and dereference the
                // result, so they must run while the view exists.
                return null;
            }

            view = rootView.findViewById(resId);
            // A null from findViewById is cached but reads back like a miss, so that id is looked
            // up again next time.
            this.viewCache.put(resId, view);
        }

        return view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.readArguments(savedInstanceState);
        this.setupClickListeners();
        this.setupWebView();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches neither control and so does nothing.
        Integer clickedId = view != null ? view.getId() : null;
        TextView backView = (TextView) this.findCachedView(ViewIds.tvBack);
        int targetId = backView.getId();
        boolean isBack;
        // Example: tapping tvBack makes clickedId equal the back TextView's id, so isBack is true.
        // Tapping llClose fails this test and is matched against the close layout below.
        if (clickedId != null && clickedId == targetId) {
            isBack = true;
        } else {
            isBack = false;
        }

        if (!isBack) {
            LinearLayout closeLayout = (LinearLayout) this.findCachedView(ViewIds.llClose);
            targetId = closeLayout.getId();
            if (clickedId != null && clickedId == targetId) {
                Activity activity = this.getActivity();
                if (activity == null) {
                    throw new NullPointerException();
                }

                // Close finishes the whole host activity instead of stepping back.
                activity.finish();
                return;
            }
        } else {
            ComponentActivity activity = this.getActivity();
            if (activity == null) {
                throw new NullPointerException();
            }

            // Back goes through the activity's onBackPressed, so a BaseActivity host also plays
            // its back transition.
            activity.onBackPressed();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // BaseFragment.onDestroyView already called clearViewCache through the override, so this
        // second call finds the map empty.
        this.clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
