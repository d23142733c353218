// Bridge: the shrunk HTTP request name, wrapping the real HttpRequest.
package com.google.b.a.b;

import com.google.api.client.http.HttpRequest;

public final class r {
    final HttpRequest request;

    public r(HttpRequest request) {
        this.request = request;
    }
}
