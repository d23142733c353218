package com.mivorio.dev439549.app456342;

/**
 * Where a banner sits, and so which way it slides away.
 */
enum BannerContainer {
    /**
     * ActivityLifecycle always shows its banners with DOWN.
     */
    UP, DOWN
}
