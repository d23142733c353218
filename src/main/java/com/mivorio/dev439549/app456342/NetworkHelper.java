package com.mivorio.dev439549.app456342;

import android.net.Uri;

/**
 * Network checks; the permission result is cached here by YouTubeService.
 */
final class NetworkHelper {
    /**
     * Both stay false until the first check has run.
     */
    static boolean permissionChecked = false;
    static boolean hasNetworkStatePermission = false;

    /**
     * True only for a URL that needs no network: one that is not http or https, or one on a
     * loopback host.
     */
    static boolean isAlwaysAvailable(final String url) {
        final Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        // A URL with no scheme also lands here, so "feed.json" counts as always available.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return true;
        }
        final String host = uri.getHost();
        // 127. covers the whole loopback block. An http URL with no host returns false.
        return "localhost".equalsIgnoreCase(host) || "::1".equals(host) || "[::1]".equals(host)
                || (host != null && host.startsWith("127."));
    }
}
