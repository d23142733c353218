// Bridge: the shrunk thumbnail name, handing on to the real Thumbnail; Details stands for ThumbnailDetails.
package com.google.b.b.a.a;

import com.google.api.services.youtube.model.Thumbnail;
import com.google.api.services.youtube.model.ThumbnailDetails;

public final class ag {
    private final Thumbnail thumbnail;

    ag(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String a() {
        return thumbnail.getUrl();
    }

    public static final class Details {
        private final ThumbnailDetails details;

        Details(ThumbnailDetails details) {
            this.details = details;
        }

        public ag a() {
            return new ag(details.getDefault());
        }
    }
}
