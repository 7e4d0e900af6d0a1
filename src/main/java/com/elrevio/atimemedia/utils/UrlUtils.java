/*
 * Strips the API base from URLs and reads their page query parameter.
 */
package com.elrevio.atimemedia.utils;

import android.net.Uri;

import com.elrevio.atimemedia.service.ApiFactory;

public final class UrlUtils {

  public static final UrlUtils.UrlUtilsCompanion Companion = new UrlUtils.UrlUtilsCompanion();

  public static final class UrlUtilsCompanion {
    public final String stripBaseUrl(String url) {
      // Removes every occurrence of the base after the same atime.api rewrite that services use,
      // so the base followed by "items" becomes "items".
      return url.replace(ApiFactory.apiBase("https://api.mediasite.example/"), "");
    }

    public final int parsePageParam(String url) {
      int page = 0;
      try {
        Uri uri = Uri.parse(url);
        String pageParam = uri.getQueryParameter("page");
        // A missing or non-numeric page, or any parse failure, yields 0; "?page=3" gives 3.
        if (pageParam != null) {
          return Integer.parseInt(pageParam);
        }
      } catch (Exception e) {
      }

      return page;
    }

    private UrlUtilsCompanion(){ }

  }
}
