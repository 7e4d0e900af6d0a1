/*
 * A WebViewClient that clears the WebView's cache, including files on disk, once each page
 * finishes loading.
 */
package com.elrevio.atimemedia.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ClearCacheWebViewClient extends WebViewClient {
    ClearCacheWebViewClient() {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view != null) {
            view.clearCache(true);
        }

    }
}
