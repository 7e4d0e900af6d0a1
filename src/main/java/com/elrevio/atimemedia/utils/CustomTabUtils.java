/*
 * Opens a URL in a Custom Tab that slides in from the right over the calling screen and slides
 * back out to the right when closed, using app and platform slide animations.
 */
package com.elrevio.atimemedia.utils;

import android.content.Context;
import android.net.Uri;

import com.elrevio.atimemedia.R;

public final class CustomTabUtils {

  public static final CustomTabUtilsCompanion Companion = new CustomTabUtilsCompanion();

  public static final class CustomTabUtilsCompanion {
    public final void openCustomTab(String url, Context context) {
      androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
      builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
      builder.setExitAnimations(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
      androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
      // Uri.parse does not validate, so a malformed url is passed to the browser unchanged.
      customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    private CustomTabUtilsCompanion(){
    }
  }
}
