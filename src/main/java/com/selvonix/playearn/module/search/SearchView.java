/*
 * Receives one search outcome; null means failure or no data.
 */
package com.selvonix.playearn.module.search;

import com.selvonix.playearn.bean.response.ResponseDataSearch;

public interface SearchView {
    void onSearchResult(ResponseDataSearch responseDataSearch);
}
