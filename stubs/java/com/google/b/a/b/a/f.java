// Bridge: the shrunk HTTP transport name, handing on to the real NetHttpTransport.
package com.google.b.a.b.a;

import com.google.api.client.http.javanet.NetHttpTransport;

public final class f {
    public final NetHttpTransport transport = new NetHttpTransport();
}
