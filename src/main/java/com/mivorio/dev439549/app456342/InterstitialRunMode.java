package com.mivorio.dev439549.app456342;

/**
 * When a launcher held for an interstitial runs.
 */
enum InterstitialRunMode {
    /**
     * The held navigation runs once the ad closes or fails.
     */
    RUN_ON_CLOSED
}
