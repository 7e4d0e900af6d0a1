/*
 * Broadcast receiver that turns a "stopTimeAction" intent into a pause-player broadcast. On a
 * matching action it sends an intent with the pause-on-time-stop action, carrying the pause state
 * key under the "stopTimeAction" extra. A null intent, any other action or a null context sends
 * nothing.
 */
package com.elrevio.atimemedia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrevio.atimemedia.base.IntentActions;
import com.elrevio.atimemedia.base.PlayerConstants;

import java.util.Objects;

public final class StopTimeService extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent extras) {
    if (extras != null) {
      if (Objects.equals(extras.getAction(), "stopTimeAction")) {
        Intent intent = new Intent(IntentActions.instance.getPausePlayerOnTimeStopAction());
        intent.putExtra("stopTimeAction", PlayerConstants.instance.getStatePauseKey());
        if (context != null) {
          context.sendBroadcast(intent);
        }
      }
    }
  }
}
