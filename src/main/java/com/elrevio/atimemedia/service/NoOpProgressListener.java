/*
 * Progress listener whose callback ignores every update, so wrapped response bodies report
 * progress to nothing.
 */
package com.elrevio.atimemedia.service;

import com.elrevio.atimemedia.utils.ProgressListener;

public final class NoOpProgressListener implements ProgressListener {
  @Override
  public void onProgress(long progress, long total, boolean done) {
  }

  NoOpProgressListener() {
  }
}
