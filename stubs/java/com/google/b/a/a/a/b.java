// Bridge: the shrunk name of one service error item, handing on to the real GoogleJsonError.ErrorInfo.
package com.google.b.a.a.a;

import com.google.api.client.googleapis.json.GoogleJsonError;

public final class b {
    private final GoogleJsonError.ErrorInfo info;

    b(GoogleJsonError.ErrorInfo info) {
        this.info = info;
    }

    public String a() {
        return info.getReason();
    }
}
