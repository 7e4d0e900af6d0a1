/*
 * Receives rerun list clicks: the whole section for show-all, or a single item for an entry tap.
 */
package com.elrevio.atimemedia.component.rerun;

import com.elrevio.atimemedia.data.model.SubRerunModel;

public interface RerunCallback {
    void onShowAllClick(SubRerunModel subRerunModel);

    void onItemClick(SubRerunModel.SubItemRerunModel subItemRerunModel);
}
