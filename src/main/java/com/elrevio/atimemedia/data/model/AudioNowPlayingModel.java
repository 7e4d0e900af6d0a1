/*
 * Plain mutable holder, not bound to JSON, that pairs a channel cover title and a share URL with a
 * ChannelPlayingModel.Data. Each field stays null until its setter is called.
 */
package com.elrevio.atimemedia.data.model;

public final class AudioNowPlayingModel {
    private String channelCoverTitle;
    private ChannelPlayingModel.Data channelData;
    private String urlShare;

    public final String getChannelCoverTitle() {
        return channelCoverTitle;
    }

    public final ChannelPlayingModel.Data getChannelData() {
        return channelData;
    }

    public final String getUrlShare() {
        return urlShare;
    }

    public final void setChannelCoverTitle(String channelCoverTitle) {
        this.channelCoverTitle = channelCoverTitle;
    }

    public final void setChannelData(ChannelPlayingModel.Data channelData) {
        this.channelData = channelData;
    }

    public final void setUrlShare(String urlShare) {
        this.urlShare = urlShare;
    }
}
