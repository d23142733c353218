/*
 * Common base for pinch detectors; each subclass's listener class reports steps to the
 * ScaleCallback in listener.
 */
package com.mivorio.dev439549.app456342;

import android.view.MotionEvent;

public abstract class GestureDetectorWrapper {
    ScaleCallback listener;

    public abstract boolean isInProgress();

    public abstract boolean onTouchEvent(MotionEvent motionEvent);
}
