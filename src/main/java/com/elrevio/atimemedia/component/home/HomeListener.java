/*
 * Declares the load requests the home screen can make: the home feed, auto-play, announcement,
 * chart, profile, channel, channel info, podcast and replay. Each takes a path or endpoint, and
 * some also take a title.
 */
package com.elrevio.atimemedia.component.home;

/**
 * The loads HomePresenterImpl offers to the home screen.
 */
public interface HomeListener {
    void loadHome();

    void loadAutoPlay(String pathAutoPlay);

    void loadAnnouncement(String pathAnnouncement, String titleName);

    void loadChart(String pathChart, String titleName, String description);

    void loadProfile(String endPoint);

    void loadChannel(String pathChart, String titleName);

    void loadChannelInfo(String path);

    void loadPodcast(String pathPodCast, String titleName);

    void loadReplay(String pathReplay, String titleName);

}
