/*
 * Mutable holder for one channel-detail entry, with plain getters and setters and no validation.
 * Every field starts null until it is set, and any value, null included, is stored exactly as
 * given.
 */
package com.elrevio.atimemedia.data.model;

public final class ChannelDetailModel {
    private String channelCoverTitle;
    /**
     * Typed as Object, so a reader must cast it to whatever type the writer stored; nothing here
     * checks that the cast will succeed.
     */
    private Object modelAny;
    private String pathEndPointUrl;
    private String text;
    private String urlShare;
    /**
     * Boxed Integer that stays null until set; unboxing it into an int while it is unset throws
     * NullPointerException.
     */
    private Integer viewType;

    public final String getChannelCoverTitle() {
        return this.channelCoverTitle;
    }

    public final Object getModelAny() {
        return this.modelAny;
    }

    public final String getPathEndPointUrl() {
        return this.pathEndPointUrl;
    }

    public final String getText() {
        return this.text;
    }

    public final String getUrlShare() {
        return this.urlShare;
    }

    public final Integer getViewType() {
        return this.viewType;
    }

    public final void setChannelCoverTitle(String channelCoverTitle) {
        this.channelCoverTitle = channelCoverTitle;
    }

    public final void setModelAny(Object modelAny) {
        this.modelAny = modelAny;
    }

    public final void setPathEndPointUrl(String pathEndPointUrl) {
        this.pathEndPointUrl = pathEndPointUrl;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setUrlShare(String urlShare) {
        this.urlShare = urlShare;
    }

    public final void setViewType(Integer viewType) {
        this.viewType = viewType;
    }
}
