/*
 * Callback interface with three no-argument hooks for start, pause and stop events.
 */
package com.elrevio.atimemedia.service;

public interface TimeListener {
  void onStart();

  void onPause();

  void onStop();
}
