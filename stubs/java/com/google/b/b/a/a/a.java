// Bridge: the shrunk channel name, handing on to the real Channel and its content details.
package com.google.b.b.a.a;

import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.ChannelContentDetails;

public final class a {
    private final Channel channel;

    a(Channel channel) {
        this.channel = channel;
    }

    public Details a() {
        return new Details(channel.getContentDetails());
    }

    public static final class Details {
        private final ChannelContentDetails details;

        Details(ChannelContentDetails details) {
            this.details = details;
        }

        public Related a() {
            return new Related(details.getRelatedPlaylists());
        }
    }

    public static final class Related {
        private final ChannelContentDetails.RelatedPlaylists playlists;

        Related(ChannelContentDetails.RelatedPlaylists playlists) {
            this.playlists = playlists;
        }

        public String a() {
            return playlists.getUploads();
        }
    }
}
