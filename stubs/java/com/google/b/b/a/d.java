// Bridge: the shrunk channels.list request name, handing on to the real YouTube.Channels.List.
package com.google.b.b.a;

import com.google.api.services.youtube.YouTube;
import com.google.b.b.a.a.i;

import java.io.IOException;

public final class d {
    private final YouTube.Channels.List request;

    d(YouTube.Channels.List request) {
        this.request = request;
    }

    public d c(String forUsername) {
        request.setForUsername(forUsername);
        return this;
    }

    public d b(String key) {
        request.setKey(key);
        return this;
    }

    public d a(String fields) {
        request.setFields(fields);
        return this;
    }

    public i b() throws IOException {
        return new i(a_2.execute(request));
    }
}
