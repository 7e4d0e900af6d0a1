/*
 * Interface with no methods, implemented by AnnouncementFetcher.
 */
package com.elrevio.atimemedia.component.announcement;

public interface AnnouncementContract {
}
