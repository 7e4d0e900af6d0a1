/*
 * Callbacks for choosing a sub podcast or one of its rerun entries.
 */
package com.elrevio.atimemedia.component.podcast;

import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel;

public interface SubPodcastCallback {
    void onSubPodcast(SubPodcastDisplayModel subPodcastDisplayModel);

    void onSubItemRerun(SubPodcastDisplayModel.SubItemRerunModel subItemRerunModel);
}
