/*
 * Tracks one current screen tag and two flags, rotation locked and rotation pending, in static
 * fields shared by the outer accessors and the companion, so every caller sees the same state.
 * enterScreen switches screens and clears both flags. markPendingRotation and lockRotationFor
 * change flags only when their tag matches the current screen, so they must follow enterScreen for
 * that tag to have any effect.
 */
package com.elrevio.atimemedia.utils;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.Objects;

public final class OrientationTracker {
  /**
   * Starts as the empty string, the same value that reset stores.
   */
  private static String currentTag="";
  private static boolean rotationLocked;
  private static boolean pendingRotation;
  public static final OrientationTracker.OrientationTrackerCompanion Companion = new OrientationTracker.OrientationTrackerCompanion();

  public static final String getCurrentTag() {
    return OrientationTracker.currentTag;
  }

  public static final void setCurrentTag(String tag) {
    OrientationTracker.currentTag = tag;
  }

  public static final void setRotationLocked(boolean locked) {
    OrientationTracker.rotationLocked = locked;
  }

  public static final void setPendingRotation(boolean pending) {
    OrientationTracker.pendingRotation = pending;
  }

  public static final boolean isRotationLocked() {
    return OrientationTracker.rotationLocked;
  }

  public static final boolean isPendingRotation() {
    return OrientationTracker.pendingRotation;
  }

  public static final class OrientationTrackerCompanion {
    public final boolean isPending() {
      return OrientationTracker.pendingRotation;
    }

    public final boolean isLocked() {
      return OrientationTracker.rotationLocked;
    }

    public final String getCurrentScreen() {
      return OrientationTracker.currentTag;
    }

    public final void enterScreen(String screenTag) {
      // Re-entering the same screen keeps its flags; e.g. with current "player",
      // enterScreen("home") clears both flags and stores "home". Objects.equals also lets a null
      // tag be compared and stored.
      if (!Objects.equals(screenTag, this.getCurrentScreen())) {
        this.reset();
        this.setCurrentScreen(screenTag);
      }
    }

    public final void markPendingRotation(String screenTag) {
      if (Objects.equals(screenTag, this.getCurrentScreen())) {
        // Marking a rotation as pending also lifts any lock set earlier for this screen.
        this.setPending(true);
        this.setLocked(false);
      }
    }

    public final void lockRotationFor(String screenTag) {
      if (Objects.equals(screenTag, this.getCurrentScreen())) {
        this.setLocked(true);
      }
    }

    public final void reset() {
      // An empty string, not null, marks that no screen is current.
      this.setCurrentScreen("");
      this.setPending(false);
      this.setLocked(false);
    }

    public final void handleConfigChange(String screenTag, Configuration newConfig, Activity activity) {
      if (Objects.equals(screenTag, this.getCurrentScreen()) && !this.isLocked() && this.isPending()) {
        switch(newConfig.orientation) {

        }
      }

    }

    public final void setLocked(boolean locked) {
      OrientationTracker.rotationLocked = locked;
    }

    public final void setPending(boolean pending) {
      OrientationTracker.pendingRotation = pending;
    }

    public final void setCurrentScreen(String tag) {
      OrientationTracker.currentTag = tag;
    }

    private OrientationTrackerCompanion(){
    }


  }
}
