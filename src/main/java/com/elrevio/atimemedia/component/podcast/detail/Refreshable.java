/*
 * Declares a single refresh action that implementers run on request.
 */
package com.elrevio.atimemedia.component.podcast.detail;

public interface Refreshable {
    void refresh();
};
