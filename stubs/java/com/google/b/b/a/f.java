// Bridge: the shrunk playlistItems.list request name, handing on to the real YouTube.PlaylistItems.List.
package com.google.b.b.a;

import com.google.api.services.youtube.YouTube;
import com.google.b.b.a.a.y;

import java.io.IOException;

public final class f {
    private final YouTube.PlaylistItems.List request;

    f(YouTube.PlaylistItems.List request) {
        this.request = request;
    }

    public f c(String playlistId) {
        request.setPlaylistId(playlistId);
        return this;
    }

    public f b(String key) {
        request.setKey(key);
        return this;
    }

    public f a(String fields) {
        request.setFields(fields);
        return this;
    }

    public f a(long maxResults) {
        request.setMaxResults(maxResults);
        return this;
    }

    public y b() throws IOException {
        return new y(a_2.execute(request));
    }
}
