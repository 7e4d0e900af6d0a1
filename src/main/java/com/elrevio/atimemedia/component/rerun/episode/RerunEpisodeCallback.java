/*
 * Receives taps from rerun episode rows: row or video image, audio image, rating heart, and banner
 * links.
 */
package com.elrevio.atimemedia.component.rerun.episode;

import com.elrevio.atimemedia.data.model.SubRerunModel;

public interface RerunEpisodeCallback {
    void onItemClick(SubRerunModel.SubItemRerunModel rerunModel);
    void onAudioClick(SubRerunModel.SubItemRerunModel rerunModel);
    void onRatingClick(SubRerunModel.SubItemRerunModel rerunModel, int position);
    void onUrlClick(String url);
}
