// Bridge: the shrunk search result name, handing on to the real SearchResult and its snippet.
package com.google.b.b.a.a;

import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.SearchResultSnippet;

public final class ae {
    private final SearchResult result;

    ae(SearchResult result) {
        this.result = result;
    }

    public ac a() {
        return new ac(result.getId());
    }

    public Snippet b() {
        return new Snippet(result.getSnippet());
    }

    public static final class Snippet {
        private final SearchResultSnippet snippet;

        Snippet(SearchResultSnippet snippet) {
            this.snippet = snippet;
        }

        public String a() {
            return snippet.getDescription();
        }

        public Published b() {
            return new Published(snippet.getPublishedAt());
        }

        public ag.Details c() {
            return new ag.Details(snippet.getThumbnails());
        }

        public String g() {
            return snippet.getTitle();
        }
    }
}
