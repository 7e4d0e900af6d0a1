/*
 * Declares no members; it only names a type for this component.
 */
package com.elrevio.atimemedia.component.rerun.episode;

public interface RerunEpisodeMarker {
}
