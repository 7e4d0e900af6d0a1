/*
 * Shows a web page in a fragment, with an optional title thumbnail and a back label. newInstance
 * stores the URL in the arguments. initViews reads it, preferring saved state, loads the thumbnail
 * with Glide, syncs cookies and loads the page with cookie headers, then wires the back label. The
 * back key first steps back through web history, while the back label hands the press to the
 * activity. View lookups go through a cache that is cleared with the view, and the URL is saved so
 * a recreated fragment reopens the same page.
 */
package com.elrevio.atimemedia.component.setting.subscription;

import android.annotation.SuppressLint;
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

import com.bumptech.glide.Glide;
import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseFragment;
import com.elrevio.atimemedia.utils.CookieUtils;

import java.util.HashMap;
import java.util.Objects;

public final class WebViewFragment extends BaseFragment implements View.OnClickListener {

    public static final Companion Companion = new Companion();

    /**
     * Taken from saved state when present, otherwise from the arguments, and written back in
     * onSaveInstanceState.
     */
    private String url;
    /**
     * Read only from the arguments; newInstance never sets THUMBNAIL_PATH, so it stays null unless
     * a caller adds that key.
     */
    private String thumbnailPath;
    /**
     * Maps ids to views of the current layout; entries go stale once the view is destroyed, hence
     * clearViewCache.
     */
    private HashMap<Integer, View> viewCache;
    // Navigates back inside the web view instead of leaving the screen when possible
    private final View.OnKeyListener backKeyListener = (view, keyCode, event) -> {
        // Only the back key's press is consumed, and only while the web view has history; other
        // keys and the key release fall through, so one press goes back one page.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        WebView wv = (WebView) findCachedViewById(ViewIds.wv);
        if (wv.canGoBack()) {
            wv.goBack();
            return true;
        }
        // With no web history left, returning false lets the back press reach the activity as
        // usual.
        return false;
    };

    public WebViewFragment() {
        super(R.layout.fragment_webview);
    }

    /**
     *  Reads the URL from the saved state or the arguments, and the thumbnail path from the arguments
     */
    private void readArguments(Bundle savedInstanceState) {
        // Saved state wins over arguments so the URL kept by onSaveInstanceState is used after
        // recreation; with neither present, url is null.
        Bundle source = savedInstanceState != null ? savedInstanceState : getArguments();
        url = source != null ? source.getString("URL_WEB_VIEW_PATH") : null;
        Bundle arguments = getArguments();
        thumbnailPath = arguments != null ? arguments.getString("THUMBNAIL_PATH") : null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        FragmentActivity activity = Objects.requireNonNull(getActivity());
        CookieUtils.Companion.syncCookies(activity);
        WebView wv = (WebView) findCachedViewById(ViewIds.wv);
        // A plain WebViewClient makes followed links load inside this view instead of opening
        // another app.
        wv.setWebViewClient(new WebViewClient());
        wv.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        FragmentActivity currentActivity = Objects.requireNonNull(getActivity());
        wv.loadUrl(url, CookieUtils.Companion.createCookieHeaders(currentActivity));
        // Attached after loading; on each back press it reads the cached WebView again.
        wv.setOnKeyListener(backKeyListener);
    }

    private void loadThumbnail() {
        // Without a path the title image keeps whatever the layout shows.
        if (thumbnailPath != null) {
            ImageView imvTitle = (ImageView) findCachedViewById(ViewIds.imvTitle);
            Glide.with(imvTitle.getContext())
                    .load(thumbnailPath)
                    .into((ImageView) findCachedViewById(ViewIds.imvTitle));
        }
    }

    private void bindListeners() {
        ((TextView) findCachedViewById(ViewIds.tvBack)).setOnClickListener(this);
    }

    /**
     * Looks up a view inside the fragment's root view, remembering it for later calls.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is destroyed, null is returned and nothing is
            // cached, so a later call can retry.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A missing id stores null, which the next get treats as a miss, so the lookup is
            // repeated.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // url and thumbnailPath must be read first, because the thumbnail and page loads that
        // follow use them.
        readArguments(savedInstanceState);
        loadThumbnail();
        setupWebView();
        bindListeners();
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which never matches the back label.
        Integer clickedId = view != null ? view.getId() : null;
        TextView tvBack = (TextView) findCachedViewById(ViewIds.tvBack);
        int backId = tvBack.getId();
        if (clickedId != null && clickedId == backId) {
            // The back label always leaves the screen through the activity, unlike the back key,
            // which first walks web history.
            Objects.requireNonNull(getActivity()).onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is gone so a recreated view never gets references to the old one.
        clearViewCache();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this key, recreation reads url from saved state, which wins over the arguments,
        // and finds nothing.
        if (url != null) {
            outState.putString("URL_WEB_VIEW_PATH", url);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts the URL in the fragment's arguments, which the framework keeps when it recreates
         * the fragment.
         */
        public WebViewFragment newInstance(String url) {
            WebViewFragment fragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("URL_WEB_VIEW_PATH", url);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
