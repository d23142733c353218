// Bridge: stands for a snippet's publishedAt value, handing on to the real DateTime as RFC 3339 text.
package com.google.b.b.a.a;

import com.google.api.client.util.DateTime;

public final class Published {
    private final DateTime time;

    Published(DateTime time) {
        this.time = time;
    }

    public String a() {
        return time.toStringRfc3339();
    }
}
