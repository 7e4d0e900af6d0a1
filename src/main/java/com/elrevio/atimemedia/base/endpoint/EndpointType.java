/*
 * Gives each endpoint kind a lowercase string through getValue, for example YOUTUBE_ID gives
 * "youtube_id".
 */
package com.elrevio.atimemedia.base.endpoint;

/**
 * Endpoint types -> API, WEB_VIEW, YOUTUBE_ID
 */
public enum EndpointType {
    WEB_VIEW("webview"),
    API("api"),
    YOUTUBE_ID("youtube_id");

    private final String value;

    EndpointType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

}
