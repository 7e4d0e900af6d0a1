/*
 * Receives the episode list's user actions: rating taps with the row's position, video and audio
 * taps, and URLs that the banner ad would open.
 */
package com.elrevio.atimemedia.component.podcast.detail;

import com.elrevio.atimemedia.data.model.SubPodcastDisplayModel;

public interface PodcastEpisodeItemCallback {
    void onRatingClick(SubPodcastDisplayModel.SubItemRerunModel subItemRerunModel, int position);
    void onVideoClick(SubPodcastDisplayModel.SubItemRerunModel subItemRerunModel);
    void onAudioClick(SubPodcastDisplayModel.SubItemRerunModel subItemRerunModel);
    void onUrlClick(String url);
}
