/*
 * Keeps link navigation inside the web view: each request is loaded into the same WebView, and
 * returning true stops the default handling of the URL.
 */
package com.elrevio.atimemedia.component.setting.subscription;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlRedirectClient extends WebViewClient {

    UrlRedirectClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (view != null) {
            view.loadUrl(String.valueOf(request != null ? request.getUrl() : null));
        }
        return true;
    }
}
