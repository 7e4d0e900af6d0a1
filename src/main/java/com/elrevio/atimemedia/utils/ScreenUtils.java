/*
 * Reads the size of an Activity's default display and returns its width, or its width or height
 * divided by a scale and truncated to int. Each method casts the context to Activity, so any other
 * context type throws ClassCastException.
 */
package com.elrevio.atimemedia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenUtils {

  public static final ScreenUtilsCompanion Companion=new ScreenUtilsCompanion();


  public static final class ScreenUtilsCompanion {
    public final int getScreenWidth(Context context) {
      WindowManager windowManager = ((Activity)context).getWindowManager();
      Display display = windowManager.getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      return size.x;
    }


    public final int getScaledHeight(Context context, float scale) {
      WindowManager windowManager = ((Activity)context).getWindowManager();
      Display display = windowManager.getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      // E.g. height 1921 with scale 2.0 gives 960.5, which truncates to 960.
      return (int)((float)size.y / scale);
    }

    public final int getScaledWidth(Context context, float scale) {
      WindowManager windowManager = ((Activity)context).getWindowManager();
      Display display = windowManager.getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      // E.g. width 1080 with scale 2.0 gives 540.
      return (int)((float)size.x / scale);
    }


    private ScreenUtilsCompanion(){}
  }
}
