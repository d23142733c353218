/*
 * Adapts the platform ScaleGestureDetector to GestureDetectorWrapper, feeding it every touch event
 * and exposing its in-progress state; ScaleListener forwards each step to listener.
 */
package com.mivorio.dev439549.app456342;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class ScaleGestureWrapper extends GestureDetectorWrapper {
    private ScaleGestureDetector detector;

    public ScaleGestureWrapper(Context context) {
        this.detector = new ScaleGestureDetector(context, new ScaleListener(this));
    }

    @Override
    public final boolean isInProgress() {
        return this.detector.isInProgress();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }
}
