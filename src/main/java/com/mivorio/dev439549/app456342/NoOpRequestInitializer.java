package com.mivorio.dev439549.app456342;

import com.google.b.a.b.r;

/**
 * Passed to the YouTube client builder; leaves every request unchanged.
 */
final class NoOpRequestInitializer implements com.google.b.a.b.t {
    final YouTubeConnector connector;

    NoOpRequestInitializer(YouTubeConnector connector) {
        this.connector = connector;
    }

    @Override
    public void a(final r request) {
        // No request setup is done.
    }
}
