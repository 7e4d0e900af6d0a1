/*
 * Handles a tap on a row's show-all label by passing the whole display model, not a single item,
 * to PodcastAdapter's shared callback; unlike the item listeners it logs no analytics.
 */
package com.elrevio.atimemedia.component.podcast;

import android.view.View;

import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel;

final class ShowAllClickListener implements View.OnClickListener {
    final SubPodcastDisplayModel displayModel;

    ShowAllClickListener(View view, PodcastAdapter.PodcastViewHolder podcastViewHolder, SubPodcastDisplayModel subPodcastDisplayModel) {
        this.displayModel = subPodcastDisplayModel;
    }

    @Override
    public final void onClick(View view) {
        // Read at tap time from the static field; with no callback set, the tap does nothing.
        SubPodcastCallback listener = PodcastAdapter.Companion.getCallbackListener();
        if (listener != null) {
            listener.onSubPodcast(this.displayModel);
        }
    }
}
