/*
 * Shows a profile page in a WebView. The URL is read from the saved state or the fragment
 * arguments under "URL_PROFILE_PATH". Cookies are synced through CookieUtils and also sent as
 * request headers. initViews wires listeners, reads the URL, then configures and loads the
 * WebView. A pull-to-refresh runs the whole setup again, and the finishing handler stops the
 * spinner and clears the WebView cache. Views are looked up through an id-keyed cache that is
 * emptied when the view is destroyed, because cached views belong to the destroyed hierarchy.
 */
package com.elrevio.atimemedia.component.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.utils.CookieUtils;

import java.util.HashMap;

public final class ProfileWebFragment extends BaseFragment implements View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Maps view id to View. It is created on first lookup.
     */
    private HashMap viewCache;
    private String profileUrl;

    public ProfileWebFragment() {
        super(R.layout.fragment_web_profile);
    }

    private final void setupListeners() {
        ((SwipeRefreshLayout)findCachedView(ViewIds.swRefreshEventWebView))
            .setOnRefreshListener(this);
        ((LinearLayout)findCachedView(ViewIds.llClose)).setOnClickListener(this);
        ((TextView)findCachedView(ViewIds.tvSave)).setOnClickListener(this);
        ((TextView)findCachedView(ViewIds.tvBack)).setOnClickListener(this);
    }

    /**
     * The saved-state bundle wins over the arguments. If the bundle is non-null but lacks the key,
     * profileUrl becomes null without falling back to the arguments. With neither available, it is
     * also null.
     */
    private final void readArguments(Bundle bundle) {
        String string;
        if (bundle == null && (bundle = getArguments()) == null) {
            string = null;
        } else {
            string = bundle.getString("URL_PROFILE_PATH");
        }

        profileUrl = string;
    }


    @SuppressLint("SetJavaScriptEnabled")
    private final void setupWebView() {
        CookieUtils.CookieUtilsCompanion companion = CookieUtils.Companion;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Cookies are synced before the page load below, so the WebView has them for the
            // request.
            companion.syncCookies(activity);
            WebView webView = (WebView)findCachedView(ViewIds.wvProfile);
            // This plain client is replaced after loadUrl by the one that handles onPageFinished.
            webView.setWebViewClient(new WebViewClient());
            ((WebView)findCachedView(ViewIds.wvProfile)).setBackgroundColor(
                android.graphics.Color.TRANSPARENT);
            WebView webView2 = (WebView)findCachedView(ViewIds.wvProfile);
            WebSettings webSettings = webView2.getSettings();
            webSettings.setJavaScriptEnabled(true);
            WebView webView3 = (WebView)findCachedView(ViewIds.wvProfile);
            WebSettings webSettings2 = webView3.getSettings();
            webSettings2.setLoadWithOverviewMode(true);
            WebView webView4 = (WebView)findCachedView(ViewIds.wvProfile);
            WebSettings webSettings3 = webView4.getSettings();
            webSettings3.setDomStorageEnabled(true);
            WebView webView5 = (WebView)findCachedView(ViewIds.wvProfile);
            webView5.getSettings().setAppCacheEnabled(false);
            WebView webView6 = (WebView)findCachedView(ViewIds.wvProfile);
            WebSettings webSettings4 = webView6.getSettings();
            webSettings4.setLoadsImagesAutomatically(true);

            WebView webView7 = (WebView)findCachedView(ViewIds.wvProfile);
            String url = profileUrl;
            CookieUtils.CookieUtilsCompanion companion2 = CookieUtils.Companion;
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
                // The page is requested with cookie headers built from the current activity.
                webView7.loadUrl(url, companion2.createCookieHeaders(activity2));
                WebView webView8 = (WebView)findCachedView(ViewIds.wvProfile);
                webView8.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView webView, String pageUrl) {
                        super.onPageFinished(webView, pageUrl);
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)findCachedView(
                            ViewIds.swRefreshEventWebView);
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (webView != null) {
                            webView.clearCache(true);
                        }
                    }
                });
            } else {
                throw new NullPointerException();
            }
        } else {
            // Reached when the fragment has no activity, for example when setup runs after
            // detaching.
            throw new NullPointerException();
        }
    }

    /**
     * The first lookup of an id searches the fragment's view and stores the result, and later
     * lookups return the stored View. If the fragment has no view and the id is not cached, it
     * returns null. A null found by findViewById is stored but looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void initViews(Bundle bundle) {
        setupListeners();
        readArguments(bundle);
        setupWebView();
    }

    @Override
    public void onRefresh() {
        setupWebView();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((WebView)findCachedView(ViewIds.wvProfile)).stopLoading();
        clearViewCache();
    }

    @Override
    public void onClick(View view) {
        Integer clickedId;
        if (view != null) {
            clickedId = view.getId();
        } else {
            clickedId = null;
        }
        TextView textView = (TextView)findCachedView(ViewIds.tvBack);
        int backId = textView.getId();
        ComponentActivity activity;
        if (clickedId == null || clickedId.intValue() != backId) {
            LinearLayout closeLayout = (LinearLayout)findCachedView(ViewIds.llClose);
            int closeId = closeLayout.getId();
            if (clickedId != null && clickedId.intValue() == closeId) {
                Activity closingActivity = getActivity();
                if (closingActivity == null) {
                    throw new NullPointerException();
                }
                closingActivity.finish();
                return;
            }
            TextView saveView = (TextView)findCachedView(ViewIds.tvSave);
            int saveId = saveView.getId();
            if (clickedId == null || clickedId.intValue() != saveId) {
                return;
            }
            activity = getActivity();
            if (activity == null) {
                throw new NullPointerException();
            }
        } else {
            activity = getActivity();
            if (activity == null) {
                throw new NullPointerException();
            }
        }
        activity.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        String str = profileUrl;
        if (str != null) {
            bundle.putString("URL_PROFILE_PATH", str);
        }
    }
}
