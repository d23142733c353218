// Bridge: the shrunk playlistItems.list response name, handing on to the real PlaylistItemListResponse.
package com.google.b.b.a.a;

import com.google.api.services.youtube.model.PlaylistItemListResponse;

import java.util.List;

public final class y {
    private final PlaylistItemListResponse response;

    public y(PlaylistItemListResponse response) {
        this.response = response;
    }

    public List<w> a() {
        return response.getItems() == null ? null : response.getItems().stream().map(w::new).toList();
    }
}
