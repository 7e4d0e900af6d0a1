/*
 * Shared callback for CookieManager.removeAllCookies that ignores the result of each removal.
 */
package com.elrevio.atimemedia.utils;

import android.webkit.ValueCallback;

final class CookieClearCallback implements ValueCallback<Boolean> {
  public static final CookieClearCallback instance = new CookieClearCallback();

  @Override
  public final void onReceiveValue(Boolean it) {
  }

  CookieClearCallback() {
  }
}
