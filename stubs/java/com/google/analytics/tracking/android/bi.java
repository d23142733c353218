// Stand-in for Google Analytics v3's Tracker (shrunk name "bi"): hits go only to its ap's in-memory list.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class bi {

    final ap owner;
    private final Map<String, String> fields = new HashMap<>();

    bi(ap owner) {
        this.owner = owner;
    }

    /** Sets a field kept in the tracker and added to every later hit. */
    public synchronized void a(String key, String value) {
        if (value == null) {
            fields.remove(key);
        } else {
            fields.put(key, value);
        }
    }

    /** Sends a hit: unless opted out, records the tracker's fields plus the hit's. */
    public synchronized void a(Map<String, String> hit) {
        if (owner.c()) {
            return;
        }
        Map<String, String> sent = new HashMap<>(fields);
        if (hit != null) {
            sent.putAll(hit);
        }
        owner.hits.add(sent);
    }
}
