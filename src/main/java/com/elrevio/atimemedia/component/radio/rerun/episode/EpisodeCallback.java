/*
 * Receives an episode row's events: banner link URLs after a tap, and video or audio selection of
 * an item.
 */
package com.elrevio.atimemedia.component.radio.rerun.episode;

import com.elrevio.atimemedia.data.model.SubRerunModel.SubItemRerunModel;

public interface EpisodeCallback {

	void onUrlClick(String url);
	void onVideoClick(SubItemRerunModel subItem);
	void onAudioClick(SubItemRerunModel subItem);

}//: EpisodeCallback
