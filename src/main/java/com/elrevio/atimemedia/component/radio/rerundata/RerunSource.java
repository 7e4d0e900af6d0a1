/*
 * Starts a rerun fetch by endpoint; results come back through the implementation's own listener.
 */
package com.elrevio.atimemedia.component.radio.rerundata;

public interface RerunSource {
    void fetchRerun(String endPoint);
}
