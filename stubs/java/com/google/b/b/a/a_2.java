// Bridge: the shrunk YouTube client name, handing on to the real google-api-services-youtube client.
package com.google.b.b.a;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.services.youtube.YouTube;

import java.io.IOException;
import java.util.Arrays;

public final class a_2 {
    private final YouTube youtube;

    public a_2(b builder) {
        youtube = builder.builder.build();
    }

    public Channels f() {
        return new Channels();
    }

    public PlaylistItems g() {
        return new PlaylistItems();
    }

    public Search h() {
        return new Search();
    }

    public final class Channels {
        public d a(String part) throws IOException {
            return new d(youtube.channels().list(Arrays.asList(part.split(","))));
        }
    }

    public final class PlaylistItems {
        public f a(String part) throws IOException {
            return new f(youtube.playlistItems().list(Arrays.asList(part.split(","))));
        }
    }

    public final class Search {
        public h a(String part) throws IOException {
            return new h(youtube.search().list(Arrays.asList(part.split(","))));
        }
    }

    /** Runs the request; a service error with JSON details becomes the shrunk error type, any other stays as it is. */
    static <T> T execute(AbstractGoogleClientRequest<T> request) throws IOException {
        try {
            return request.execute();
        } catch (GoogleJsonResponseException e) {
            throw e.getDetails() == null ? e : new com.google.b.a.a.a.c(e);
        }
    }
}
