// Bridge: the shrunk channels.list response name, handing on to the real ChannelListResponse.
package com.google.b.b.a.a;

import com.google.api.services.youtube.model.ChannelListResponse;

import java.util.List;

public final class i {
    private final ChannelListResponse response;

    public i(ChannelListResponse response) {
        this.response = response;
    }

    public List<a> a() {
        return response.getItems() == null ? null : response.getItems().stream().map(a::new).toList();
    }
}
