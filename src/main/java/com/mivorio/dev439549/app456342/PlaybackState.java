/*
 * Four playback states; the enum itself defines no transitions between them.
 */
package com.mivorio.dev439549.app456342;

enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused
}
