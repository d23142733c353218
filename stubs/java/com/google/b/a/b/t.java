// Bridge: the shrunk request initializer interface; the client builder adapts it to HttpRequestInitializer.
package com.google.b.a.b;

public interface t {
    void a(r request);
}
