// Bridge: the shrunk search.list response name, handing on to the real SearchListResponse.
package com.google.b.b.a.a;

import com.google.api.services.youtube.model.SearchListResponse;

import java.util.List;

public final class ad {
    private final SearchListResponse response;

    public ad(SearchListResponse response) {
        this.response = response;
    }

    public List<ae> a() {
        return response.getItems() == null ? null : response.getItems().stream().map(ae::new).toList();
    }
}
