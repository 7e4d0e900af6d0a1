package com.elrevio.atimemedia.component.setting.subscription;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseActivity;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.utils.CookieUtils;

import java.util.HashMap;

/**
 * Shows the subscription page in a web view and has no content fragment.
 */
public final class SubscriptionActivity extends BaseActivity {

    private HashMap<Integer, View> viewCache;

    public SubscriptionActivity() {
        super(R.layout.activity_subscription, "", false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setupWebView();
    }

    @Override
    public BaseFragment createContentFragment() {
        // Null means no content fragment; the screen is only the layout's web view.
        return null;
    }

    /**
     * Configures the subscription web view: JavaScript and DOM storage on, wide viewport with
     * overview mode, and navigation kept inside through UrlRedirectClient.
     * It then loads the stored subscription page with the club cookie.
     */
    private void setupWebView() {
        WebView wvSubscription = (WebView) findCachedViewById(ViewIds.wvSubscription);
        WebSettings settings = wvSubscription.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        wvSubscription.setWebChromeClient(new WebChromeClient());
        wvSubscription.setWebViewClient(new UrlRedirectClient());
        wvSubscription.loadUrl(PreferenceKeys.companion.getAccountSubscribeUrl(this), CookieUtils.Companion.createCookieHeaders(this));
    }

    /**
     * Looks up a view by id, remembering it for later calls.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null result is cached too, so an id missing from the layout is looked up again on
        // every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
