// Bridge: the shrunk search.list request name, handing on to the real YouTube.Search.List.
package com.google.b.b.a;

import com.google.api.services.youtube.YouTube;
import com.google.b.b.a.a.ad;

import java.io.IOException;
import java.util.Collections;

public final class h {
    private final YouTube.Search.List request;

    h(YouTube.Search.List request) {
        this.request = request;
    }

    public h b(String key) {
        request.setKey(key);
        return this;
    }

    public h f(String q) {
        request.setQ(q);
        return this;
    }

    public h c(String type) {
        request.setType(Collections.singletonList(type));
        return this;
    }

    public h a(String fields) {
        request.setFields(fields);
        return this;
    }

    public h a(long maxResults) {
        request.setMaxResults(maxResults);
        return this;
    }

    public ad b() throws IOException {
        return new ad(a_2.execute(request));
    }
}
