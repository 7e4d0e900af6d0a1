/*
 * Builds the language (A_lh) and access-token (A_club) cookies from stored preferences, and
 * applies or clears them. createCookieHeaders returns a header map carrying only the club cookie.
 * syncCookies empties the WebView cookie store and sets both cookies for a fixed cookie domain.
 * clearWebData blanks the stored account fields and removes all WebView cookies.
 */
package com.elrevio.atimemedia.utils;

import android.content.Context;
import android.webkit.CookieManager;

import com.elrevio.atimemedia.preferences.PreferenceKeys;

import java.util.HashMap;

public final class CookieUtils {

  public static final CookieUtils.CookieUtilsCompanion Companion = new CookieUtilsCompanion();

  public static final class CookieUtilsCompanion {
    private final String buildLhCookie(Context context) {
      StringBuilder builder = (new StringBuilder()).append("A_lh=");
      String language = PreferenceKeys.companion.getLanguage(context);
      // Building either cookie throws NullPointerException when its stored value is null.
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

    public final HashMap<String,String> createCookieHeaders(Context context) {
      HashMap<String, String> cookieHeaders = new HashMap<>();
      // E.g. token "abc" gives {"Cookie": "A_club=abc"}; after clearWebData it gives {"Cookie":
      // "A_club="}.
      cookieHeaders.put("Cookie", buildClubCookie(context));
      return cookieHeaders;
    }

    public final void syncCookies(Context context) {
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      // The removal is requested before the two app cookies are set, and its result is ignored by
      // the shared callback.
      cookieManager.removeAllCookies(CookieClearCallback.instance);
      cookieManager.setCookie(".mediasite.example", buildClubCookie(context));
      cookieManager.setCookie(".mediasite.example", buildLhCookie(context));
    }

    public final void clearWebData(Context context) {
      // A null context is rejected with an exception before any preference changes.
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
      PreferenceKeys.companion.setAccessToken(context, "");
      PreferenceKeys.companion.setUserId(context, 0);
      PreferenceKeys.companion.setUserName(context, "");
      PreferenceKeys.companion.setAge(context, "");
      PreferenceKeys.companion.setGender(context, "");
      PreferenceKeys.companion.setPictureProfile(context, "");
      PreferenceKeys.companion.setDeviceId(context, "");
      // Numeric fields reset to 0 and the staff flag to false; the rest become empty strings.
      PreferenceKeys.companion.setUserPoint(context, 0);
      PreferenceKeys.companion.setIsStaff(context, false);
      PreferenceKeys.companion.setAccountProfileWebviewUrl(context, "");
      PreferenceKeys.companion.setAccountProfileQrcodeUrl(context, "");
      PreferenceKeys.companion.setDisplayName(context, "");
      PreferenceKeys.companion.setUserEmail(context, "");
      CookieManager.getInstance().removeAllCookies(CookieClearCallback.instance);
    }

    private CookieUtilsCompanion(){ }

  }
}
