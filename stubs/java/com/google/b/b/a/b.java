// Bridge: the shrunk YouTube client builder name, handing on to the real YouTube.Builder; the system property youtube.rootUrl, when set, replaces the root URL.
package com.google.b.b.a;

import com.google.api.services.youtube.YouTube;

public final class b {
    final YouTube.Builder builder;

    public b(com.google.b.a.b.a.f transport, com.google.b.a.c.a.a jsonFactory, com.google.b.a.b.t initializer) {
        builder = new YouTube.Builder(transport.transport, jsonFactory.factory,
                request -> initializer.a(new com.google.b.a.b.r(request)));
        String rootUrl = System.getProperty("youtube.rootUrl");
        if (rootUrl != null && !rootUrl.isEmpty()) {
            builder.setRootUrl(rootUrl);
        }
    }

    public b g(String applicationName) {
        builder.setApplicationName(applicationName);
        return this;
    }
}
