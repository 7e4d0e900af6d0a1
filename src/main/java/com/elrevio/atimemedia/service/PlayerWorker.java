/*
 * WorkManager worker whose doWork does nothing and reports success at once, so a request that
 * schedules it completes immediately and is not retried.
 */
package com.elrevio.atimemedia.service;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public final class PlayerWorker extends Worker {

  public PlayerWorker(Context context, WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @Override public ListenableWorker.Result doWork() {
    ListenableWorker.Result output = ListenableWorker.Result.success();
    return output;
  }
}
