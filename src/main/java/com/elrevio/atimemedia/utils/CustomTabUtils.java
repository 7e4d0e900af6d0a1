package com.elrevio.atimemedia.utils;

import android.content.Context;
import android.net.Uri;

import com.elrevio.atimemedia.R;

public final class CustomTabUtils {

  public static final CustomTabUtilsCompanion Companion = new CustomTabUtilsCompanion();

  public static final class CustomTabUtilsCompanion {
    /**
     * Uses the app's right-to-left slide pair and the platform's left-to-right slide pair. The URL
     * is parsed without validation.
     */
    public final void openCustomTab(String url, Context context) {
      b.c.b.a_2.a_3 builder = new b.c.b.a_2.a_3();
      builder.b(context, R.anim.slide_in_right, R.anim.slide_out_left);
      builder.a(context, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
      b.c.b.a_2 customTabsIntent = builder.a();
      customTabsIntent.a(context, Uri.parse(url));
    }

    private CustomTabUtilsCompanion(){
    }
  }
}
