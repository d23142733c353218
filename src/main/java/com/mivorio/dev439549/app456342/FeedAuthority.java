package com.mivorio.dev439549.app456342;

/**
 * Content provider authority for the YouTube feed.
 */
public final class FeedAuthority {
    /**
     * Must match the provider authority declared in the manifest, because both contract URIs are
     * built from it.
     */
    public static final String AUTHORITY = "com.mivorio.dev439549.app456342.provider.YouTubeFeed";
}
