/*
 * Keeps one static FirebaseAnalytics instance and logs screen views and content selections through
 * it. The companion's initialize fetches the instance for a context and returns the companion for
 * chaining. The static setter can replace that instance, and both logging methods use whatever is
 * stored at call time. Each logging method catches exceptions and prints their stack traces
 * instead of throwing.
 */
package com.elrevio.atimemedia.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsHelper {

  private static FirebaseAnalytics firebaseAnalytics;
  public static final AnalyticsHelper.AnalyticsHelperCompanion Companion = new AnalyticsHelper.AnalyticsHelperCompanion();

  public static final FirebaseAnalytics getFirebaseAnalytics() {
    return AnalyticsHelper.firebaseAnalytics;
  }

  public static final void setFirebaseAnalytics(FirebaseAnalytics analytics) {
    AnalyticsHelper.firebaseAnalytics = analytics;
  }

  public static final class AnalyticsHelperCompanion {
    public final AnalyticsHelper.AnalyticsHelperCompanion initialize(Context context) {
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
      AnalyticsHelper.firebaseAnalytics = analytics;
      return this;
    }

    public final void logScreenView(Activity activity, String screenName) {

        try{
          // Nothing is logged until an instance has been stored.
          if (firebaseAnalytics!=null) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "1");
            bundle.putString("item_name", "2");

            // The activity's local class name is given as the screen class, and the view_item
            // event below repeats the screen name under category "screen".
            firebaseAnalytics.setCurrentScreen(activity, activity.getLocalClassName(), screenName);

            Bundle screenView = new Bundle();
            screenView.putString("item_category", "screen");
            screenView.putString("item_name", screenName);
            firebaseAnalytics.logEvent("view_item", screenView);
          }
        }catch (Exception e)
        {
          e.printStackTrace();
        }
    }

    public final void logContentSelect(String contentId, String pageName) {
      Bundle bundle = new Bundle();
      bundle.putString("id", contentId);
      bundle.putString("page_name", pageName);
      bundle.putString("atime_type", "view");
      try{
      firebaseAnalytics.logEvent("select_content", bundle);
    }catch (Exception e){
      e.printStackTrace();
    }
    }



    private AnalyticsHelperCompanion(){ }


  }
}
