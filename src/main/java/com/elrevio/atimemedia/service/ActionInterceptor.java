/*
 * OkHttp interceptor that stamps each outgoing request with cookies and a user agent from stored
 * preferences, then rewrites the response it gets back. The request gets three cookies (language,
 * access token and the action string fixed at construction), is forced to fetch from the network,
 * and passes down the chain. The response gets a one-second Cache-Control header, and its body is
 * wrapped in a ProgressResponseBody with the shared no-op listener.
 */
package com.elrevio.atimemedia.service;

import android.content.Context;

import com.elrevio.atimemedia.AtimeApplication;
import com.elrevio.atimemedia.preferences.PreferenceKeys;
import com.elrevio.atimemedia.utils.ProgressResponseBody;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class ActionInterceptor implements Interceptor {
  /**
   * Value of the A_action cookie; ApiFactory passes either "0" or a caller-supplied time.
   */
  final String action;

  @Override public final Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    Context languageContext = AtimeApplication.Companion.getAppContext();
    // A missing app context, language or user agent throws NullPointerException, which fails the
    // call.
    if (languageContext == null) {
      throw new NullPointerException();
    }
    String language = PreferenceKeys.companion.getLanguage(languageContext);
    if (language == null) {
      throw new NullPointerException();
    }
    String cookieLh = "A_lh=" + language;
    Context clubContext = AtimeApplication.Companion.getAppContext();
    if (clubContext == null) {
      throw new NullPointerException();
    }
    String cookieClub = "A_club=" + PreferenceKeys.companion.getAccessToken(clubContext);
    String cookieAction = "A_action=" + action;
    // E.g. language "en", token "abc" and action "0" give "A_lh=en;A_club=abc;A_action=0;".
    String cookies = cookieLh + ";" + cookieClub + ";" + cookieAction + ";";
    Request.Builder builder1 = request.newBuilder();
    builder1.cacheControl(CacheControl.FORCE_NETWORK);
    Context agentContext = AtimeApplication.Companion.getAppContext();
    if (agentContext == null) {
      throw new NullPointerException();
    }
    String userAgent = PreferenceKeys.companion.getUserAgent(agentContext);
    if (userAgent == null) {
      throw new NullPointerException();
    }
    builder1.header("User-Agent", userAgent);
    // header replaces any existing User-Agent or Cookie value rather than adding a second one.
    builder1.header("Cookie", cookies);
    Response response = chain.proceed(builder1.build());
    CacheControl cacheControl = new CacheControl.Builder().maxAge(1, TimeUnit.SECONDS).build();
    Response.Builder builder = response.newBuilder();
    builder.header(ApiFactory.getCacheControl(), cacheControl.toString());
    ResponseBody rawBody = response.body();
    if (rawBody == null) {
      throw new NullPointerException();
    }
    ResponseBody body = rawBody;
    NoOpProgressListener progressListener = ApiFactory.getProgressListener();
    builder.body(new ProgressResponseBody(body, progressListener));
    Response result = builder.build();
    return result;
  }

  ActionInterceptor(String action) {
    this.action = action;
  }
}
