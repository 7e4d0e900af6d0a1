package com.elrevio.atimemedia.component.radio.schedule;

import com.elrevio.atimemedia.data.model.ChanelScheduleModel;

/**
 * Callback for bell button of channel schedule
 */
public interface ChanelScheduleAlertListener {
    /**
     * Called on a bell tap with the row's model and its position at bind time.
     */
    void onAlertClick(ChanelScheduleModel chanelScheduleModel, int pos);
}
