// Bridge: the shrunk JSON factory name, handing on to the real GsonFactory.
package com.google.b.a.c.a;

import com.google.api.client.json.gson.GsonFactory;

public final class a {
    public final GsonFactory factory = GsonFactory.getDefaultInstance();
}
