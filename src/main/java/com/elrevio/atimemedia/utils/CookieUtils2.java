package com.elrevio.atimemedia.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.elrevio.atimemedia.preferences.PreferenceKeys;

public final class CookieUtils2 {
    public static final CookieUtils2Companion Companion = new CookieUtils2Companion();

    public static final class CookieUtils2Companion {
        private CookieUtils2Companion() {
        }

        static final class ClearCookiesCallback<T> implements ValueCallback<Boolean> {
            public static final ClearCookiesCallback instance = new ClearCookiesCallback();

            ClearCookiesCallback() {
            }

            @Override
            public final void onReceiveValue(Boolean it) {
            }
        }

        /**
         * This resets every stored user field to an empty string, 0 or false, then removes all
         * WebView cookies.
         */
        public final void clearWebData(Context context) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            PreferenceKeys.companion.setAccessToken(context, "");
            PreferenceKeys.companion.setUserId(context, 0);
            PreferenceKeys.companion.setUserName(context, "");
            PreferenceKeys.companion.setAge(context, "");
            PreferenceKeys.companion.setGender(context, "");
            PreferenceKeys.companion.setPictureProfile(context, "");
            PreferenceKeys.companion.setDeviceId(context, "");
            PreferenceKeys.companion.setUserPoint(context, 0);
            PreferenceKeys.companion.setIsStaff(context, false);
            PreferenceKeys.companion.setAccountProfileWebviewUrl(context, "");
            PreferenceKeys.companion.setAccountProfileQrcodeUrl(context, "");
            PreferenceKeys.companion.setDisplayName(context, "");
            PreferenceKeys.companion.setUserEmail(context, "");
            // Cookie removal is asynchronous, and its result is ignored.
            CookieManager.getInstance().removeAllCookies(ClearCookiesCallback.instance);
        }
    }
}
