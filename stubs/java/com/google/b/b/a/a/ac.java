// Bridge: the shrunk resource id name, handing on to the real ResourceId.
package com.google.b.b.a.a;

import com.google.api.services.youtube.model.ResourceId;

public final class ac {
    private final ResourceId id;

    ac(ResourceId id) {
        this.id = id;
    }

    public String a() {
        return id.getVideoId();
    }
}
