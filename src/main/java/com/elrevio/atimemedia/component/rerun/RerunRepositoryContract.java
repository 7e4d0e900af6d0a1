package com.elrevio.atimemedia.component.rerun;

import com.elrevio.atimemedia.data.model.RerunModel;

/**
 * Listener for rerun
 */
public interface RerunRepositoryContract {
    /**
     * Every callback identifies the rerun item by its String id.
     */
    void onShareRequest(String id, String title, String url);

    void onSelect(String id);

    void onLaunch(String id, String startFrom, String title);

    void onNavigate(String id, String startFrom, String title);
    void showMessage(String message);

    void onItemUpdated(String id, int type, RerunModel.ItemModel item);

    void onRemove(String id);
}
