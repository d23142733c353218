// Stand-in for Google Analytics v3's MapBuilder (shrunk name "av"): builds the fields of one hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class av {

    private final Map<String, String> fields = new HashMap<>();

    private av(String hitType) {
        fields.put("&t", hitType);
    }

    /** A screen view hit. */
    public static av b() {
        return new av("screenview");
    }

    /** An event hit; null arguments are left out. */
    public static av a(String category, String action, String label, Long value) {
        av builder = new av("event");
        builder.put("&ec", category);
        builder.put("&ea", action);
        builder.put("&el", label);
        builder.put("&ev", (value == null) ? null : value.toString());
        return builder;
    }

    private void put(String key, String value) {
        if (value != null) {
            fields.put(key, value);
        }
    }

    /** A copy of the hit's fields. */
    public Map<String, String> a() {
        return new HashMap<>(fields);
    }
}
