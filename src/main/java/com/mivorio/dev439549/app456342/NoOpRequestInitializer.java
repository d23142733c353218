/*
 * Serves as the HTTP request initializer for the YouTube client. initialize leaves each request
 * unchanged, and the stored connector is only kept, never read here.
 */
package com.mivorio.dev439549.app456342;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

final class NoOpRequestInitializer implements HttpRequestInitializer {
    final YouTubeConnector connector;

    NoOpRequestInitializer(YouTubeConnector connector) {
        this.connector = connector;
    }

    @Override
    public void initialize(final HttpRequest request) {
        // No request setup is done.
    }
}
