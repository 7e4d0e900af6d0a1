/*
 * Handles a tap on the banner slot of a podcast row by logging a content-select analytics event
 * with the item's id, as a string, and its title, then handing the item to PodcastAdapter's shared
 * callback.
 */
package com.elrevio.atimemedia.component.podcast;

import android.content.Context;
import android.view.View;

import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel;
import com.elrevio.atimemedia.utils.AnalyticsHelper;

final class BannerItemClickListener implements View.OnClickListener {
    final View itemView;
    final SubPodcastDisplayModel.SubItemRerunModel model;

    BannerItemClickListener(View view, SubPodcastDisplayModel.SubItemRerunModel subItemRerunModel, View view2) {
        this.itemView = view;
        this.model = subItemRerunModel;
    }

    /**
     * The callback is read at tap time, not when the row is bound, so one set after binding still
     * receives the tap; with none set, the tap only logs.
     */
    @Override
    public final void onClick(View view) {
        AnalyticsHelper.AnalyticsHelperCompanion companion = AnalyticsHelper.Companion;
        Context context = this.itemView.getContext();
        companion.initialize(context);
        companion.logContentSelect(String.valueOf(this.model.getId()), this.model.getTitle());
        SubPodcastCallback listener = PodcastAdapter.Companion.getCallbackListener();
        if (listener != null) {
            listener.onSubItemRerun(this.model);
        }
    }
}
