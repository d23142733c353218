// Bridge: the shrunk service JSON error name, carrying the real GoogleJsonResponseException's details.
package com.google.b.a.a.a;

import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class c extends IOException {
    private final transient GoogleJsonError details;

    public c(GoogleJsonResponseException e) {
        super(e.getMessage(), e);
        details = e.getDetails();
    }

    public Details a() {
        return new Details();
    }

    public final class Details {
        public List<b> a() {
            List<b> items = new ArrayList<>();
            if (details.getErrors() != null) {
                for (GoogleJsonError.ErrorInfo info : details.getErrors()) {
                    items.add(new b(info));
                }
            }
            return items;
        }

        public int b() {
            return details.getCode();
        }

        public String c() {
            return details.getMessage();
        }
    }
}
