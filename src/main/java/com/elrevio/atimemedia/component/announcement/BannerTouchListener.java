/*
 * Makes a tapped ad banner open its links outside the app. On a touch release it gives the banner
 * WebView a client that sends each later URL load to CustomTabUtils.openCustomTab and blocks that
 * load in the WebView. It returns false, so the WebView still handles the touch and follows the
 * tapped link through the new client.
 */
package com.elrevio.atimemedia.component.announcement;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elrevio.atimemedia.ViewIds;
import com.elrevio.atimemedia.utils.CustomTabUtils;

import kotlin.jvm.internal.Intrinsics;

final class BannerTouchListener implements View.OnTouchListener {
    /**
     * The row view; the banner is looked up in it on each use.
     */
    final View itemView;

    BannerTouchListener(View view) {
        this.itemView = view;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkExpressionValueIsNotNull(motionEvent, "event");
        // Only a release swaps the client, so loads before the first tap, such as the banner's own
        // page, stay in the WebView. After the tap, every load, whether tapped or not, is sent
        // out.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            WebView webView = (WebView) this.itemView.findViewById(ViewIds.wvBanner);
            Intrinsics.checkExpressionValueIsNotNull(webView, "wvBanner");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                    CustomTabUtils.CustomTabUtilsCompanion companion = CustomTabUtils.Companion;
                    String url = String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null);
                    WebView webView1 = (WebView) BannerTouchListener.this.itemView.findViewById(ViewIds.wvBanner);
                    Intrinsics.checkExpressionValueIsNotNull(webView1, "wvBanner");
                    Context context = webView1.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "wvBanner.context");
                    companion.openCustomTab(url, context);
                    // Returning true stops the WebView from loading the URL itself.
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                    CustomTabUtils.CustomTabUtilsCompanion companion = CustomTabUtils.Companion;
                    WebView webView1 = (WebView) BannerTouchListener.this.itemView.findViewById(ViewIds.wvBanner);
                    Intrinsics.checkExpressionValueIsNotNull(webView1, "wvBanner");
                    Context context = webView1.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "wvBanner.context");
                    companion.openCustomTab(str, context);
                    return true;
                }
            });
        }
        // Returning false lets the event reach the WebView.
        return false;
    }
}
