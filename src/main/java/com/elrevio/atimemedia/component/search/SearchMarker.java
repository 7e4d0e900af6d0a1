/*
 * Declares no members; it only names a type for this component.
 */
package com.elrevio.atimemedia.component.search;

public interface SearchMarker {
}
