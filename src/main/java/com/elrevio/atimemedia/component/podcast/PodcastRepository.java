/*
 * Contract for podcast network operations: voting, loading a podcast, loading a sub podcast, and
 * loading a sub podcast for a given list position.
 */
package com.elrevio.atimemedia.component.podcast;

import com.elrevio.atimemedia.data.model.PodcastDisplayModel;

public interface PodcastRepository {
    void vote(String endPoint);

    void loadSubPodcastAt(String endpoint, int index, PodcastDisplayModel.ItemModel itemModel);

    void loadPodcast(String endPoint);

    void loadSubPodcast(String endPoint);
}
