/*
 * Declares the rerun data operations a repository offers, each called with an endpoint path:
 * loading reruns and sub-reruns, voting, and subscription calls that take an action and an fcm
 * string.
 */
package com.elrevio.atimemedia.component.rerun;

import com.elrevio.atimemedia.data.model.RerunModel;

/**
 * Listener for rerun
 */
public interface RerunRepositoryContract {
    /**
     * Every request names its API path as endPoint.
     */
    void subscribe(String endPoint, String action, String fcm);

    void loadRerun(String endPoint);

    void subscribeWithFcm(String endPoint, String action, String fcm);

    void toggleSubscription(String endPoint, String action, String fcm);
    void vote(String endPoint);

    /**
     * Besides the endpoint, takes the position and the rerun item the sub-rerun load is for.
     */
    void loadSubRerunAt(String endPoint, int index, RerunModel.ItemModel item);

    void loadSubRerun(String endPoint);
}
