package com.mivorio.dev439549.app456342;

/**
 * Ignores every update; subclasses return true from onScale to accept one.
 */
class SimpleMultiTouchScaleListener {

    public boolean onScale(MultiTouchScaleDetector detector) {
        // The detector is passed so its spans, focus and pressures can be read.
        return false;
    }
}
