package com.elrevio.atimemedia.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.elrevio.atimemedia.preferences.PreferenceKeys;

import java.util.HashMap;

public final class CookieUtils {

  public static final CookieUtils.CookieUtilsCompanion Companion = new CookieUtilsCompanion();

  public static final class CookieUtilsCompanion {
    /**
     * Throws NullPointerException when no language is stored.
     */
    private final String buildLhCookie(Context context) {
      StringBuilder builder = (new StringBuilder()).append("A_lh=");
      String language = PreferenceKeys.companion.getLanguage(context);
      if (language == null) {
        throw new NullPointerException();
      }

      return builder.append(language).toString();
    }

    private final String buildClubCookie(Context context) {
      StringBuilder builder = (new StringBuilder()).append("A_club=");
      String accessToken = PreferenceKeys.companion.getAccessToken(context);
      if (accessToken == null) {
        throw new NullPointerException();
      }

      return builder.append(accessToken).toString();
    }

    /**
     * Only the club cookie goes in this header. The language cookie is not included.
     */
    public final HashMap<String,String> createCookieHeaders(Context context) {
      HashMap<String, String> cookieHeaders = new HashMap<>();
      cookieHeaders.put("Cookie", buildClubCookie(context));
      return cookieHeaders;
    }

    /**
     * Every WebView cookie is cleared before the club and language cookies are set for the site
     * domain.
     */
    public final void syncCookies(Context context) {
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      // The shared callback discards the removal result.
      cookieManager.removeAllCookies(CookieClearCallback.instance);
      cookieManager.setCookie(".mediasite.example", buildClubCookie(context));
      cookieManager.setCookie(".mediasite.example", buildLhCookie(context));
    }

    private CookieUtilsCompanion(){ }

  }
}
