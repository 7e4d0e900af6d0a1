/*
 * Starts a search either by request parameter or by endpoint with a page number.
 */
package com.elrevio.atimemedia.component.search;

import com.elrevio.atimemedia.network.service.request.SearchRequest;

public interface SearchCallback {
    void search(SearchRequest searchRequest);
    void searchEndpoint(String endPoint, int page);
}
