/*
 * Click listener whose onClick does nothing, shared through a single static instance.
 */
package com.elrevio.atimemedia.player.sheet;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public final void onClick(View it) {

    }
}
