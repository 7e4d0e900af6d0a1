package com.elrevio.atimemedia.component.shiftdj;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrevio.atimemedia.R;
import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.base.BaseFragment;

/**
 * Shows the DJ shift page at the given URL in a WebView. MainActivity adds it over the player
 * sheet into containerShiftDj; back removes it.
 */
public final class ShiftDjWebFragment extends BaseFragment {
    private static final String KEY_URL_SHIFT_DJ = "URL_SHIFT_DJ_PATH";
    private static final String KEY_THUMBNAIL = "THUMBNAIL_PATH";

    /**
     * Fragments are recreated through this no-argument constructor, so the URL must travel in the
     * arguments that newInstance sets.
     */
    public ShiftDjWebFragment() {
        super(R.layout.fragment_web_shift_dj);
    }

    public static ShiftDjWebFragment newInstance(String shiftDjUrl, String thumbnailCoverTitle) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL_SHIFT_DJ, shiftDjUrl);
        bundle.putString(KEY_THUMBNAIL, thumbnailCoverTitle);
        ShiftDjWebFragment fragment = new ShiftDjWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String url = arguments != null ? arguments.getString(KEY_URL_SHIFT_DJ) : null;
        // requireView throws if the view is not created yet, so this must run after the layout is
        // inflated.
        WebView webView = requireView().findViewById(ViewIds.wvShiftDj);
        // A plain WebViewClient keeps the page's links inside this view.
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage stay off in a WebView unless they are turned on here.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Starts zoomed out so that the page's full width fits the screen.
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
    }

    // Views are looked up with findViewById, so there is no cache to clear.
    @Override
    public void clearViewCache() {
    }
}
