/*
 * Wraps one server search item as the adapter's row type. fromItem and the chaining setter build
 * it; a null item is accepted and later skipped by the adapter.
 */
package com.selvonix.playearn.module.search.model;

import com.selvonix.playearn.bean.response.ResponseDataSearch;

public class SearchResultItem {
    private ResponseDataSearch.SearchItem item;

    public ResponseDataSearch.SearchItem getItem() {
        return item;
    }

    public SearchResultItem setItem(ResponseDataSearch.SearchItem item) {
        this.item = item;
        return this;
    }

    public static SearchResultItem fromItem(ResponseDataSearch.SearchItem item){
        return new SearchResultItem().setItem(item);
    }
}
