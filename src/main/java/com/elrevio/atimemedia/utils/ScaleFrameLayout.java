package com.elrevio.atimemedia.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Sizes itself from half the screen width minus the offset and 10 px when drawn.
 */
public final class ScaleFrameLayout extends FrameLayout {
  private float offset;

  @Override
  @SuppressLint({"DrawAllocation"})
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The height is lowered by the offset and another 10 px. With a 1080 px screen and no offset
    // this gives 540 - 10 = 530.
    float drawnOffset = offset + 10;
    Context context = this.getContext();
    int height = (int)(ScreenUtils.Companion.getScaledWidth(context, 2.0F) - drawnOffset);
    // Setting the params requests another layout and draw, so they are set only when the height
    // changes.
    if (this.getLayoutParams() != null && this.getLayoutParams().height == height) {
      return;
    }
    // -1 makes the width match the parent. This requires the context to be an Activity, see
    // ScreenUtils.
    this.setLayoutParams(new RelativeLayout.LayoutParams(-1, height));
    ViewGroup.LayoutParams params = this.getLayoutParams();
    this.setLayoutParams(params);
  }

  /**
   * Sets the offset that later draws lower the height by.
   */
  public final void setOffsetToScale(float offset) {
    this.offset = offset;
  }

  public ScaleFrameLayout(Context context, AttributeSet attr) {
    super(context, attr);
  }
}
