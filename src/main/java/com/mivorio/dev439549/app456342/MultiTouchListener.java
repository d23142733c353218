/*
 * Bridges MultiTouchScaleDetector steps to the ScaleCallback on the owning wrapper, which must be
 * set before gestures arrive.
 */
package com.mivorio.dev439549.app456342;

final class MultiTouchListener extends SimpleMultiTouchScaleListener {
    final MultiTouchGestureDetector owner;

    MultiTouchListener(MultiTouchGestureDetector multiTouchGestureDetector) {
        super();
        this.owner = multiTouchGestureDetector;
    }

    @Override
    public final boolean onScale(MultiTouchScaleDetector detector) {
        ScaleCallback scaleCallback = this.owner.listener;
        detector.getCurrentSpan();
        detector.getPreviousSpan();
        // -1 marks an unset factor, which is then computed and cached as current span over
        // previous span: 300 over 200 gives 1.5.
        if (detector.scaleFactor == -1.0f) {
            detector.scaleFactor = detector.getCurrentSpan() / detector.getPreviousSpan();
        }
        return scaleCallback.onGesture(detector.scaleFactor, detector.focusX, detector.focusY);
    }
}
