// Bridge: the shrunk playlist item name, handing on to the real PlaylistItem and its snippet.
package com.google.b.b.a.a;

import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemSnippet;

public final class w {
    private final PlaylistItem item;

    w(PlaylistItem item) {
        this.item = item;
    }

    public Snippet a() {
        return new Snippet(item.getSnippet());
    }

    public static final class Snippet {
        private final PlaylistItemSnippet snippet;

        Snippet(PlaylistItemSnippet snippet) {
            this.snippet = snippet;
        }

        public String a() {
            return snippet.getDescription();
        }

        public Published b() {
            return new Published(snippet.getPublishedAt());
        }

        public ac c() {
            return new ac(snippet.getResourceId());
        }

        public ag.Details g() {
            return new ag.Details(snippet.getThumbnails());
        }

        public String h() {
            return snippet.getTitle();
        }
    }
}
