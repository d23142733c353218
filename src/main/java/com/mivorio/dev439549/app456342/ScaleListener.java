/*
 * Forwards each platform scale step to the ScaleCallback held by the owning ScaleGestureWrapper.
 */
package com.mivorio.dev439549.app456342;

import android.view.ScaleGestureDetector;

final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ScaleGestureWrapper owner;

    ScaleListener(ScaleGestureWrapper scaleGestureWrapper) {
        super();
        this.owner = scaleGestureWrapper;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        ScaleCallback scaleCallback = this.owner.listener;
        scaleGestureDetector.getCurrentSpan();
        scaleGestureDetector.getPreviousSpan();
        // The callback's result tells the platform detector whether the step was handled; on false
        // it keeps accumulating change from the old span.
        return scaleCallback.onGesture(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
    }
}
