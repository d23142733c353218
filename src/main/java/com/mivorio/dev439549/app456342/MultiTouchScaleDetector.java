/*
 * Holds the state of a two-finger scale gesture between touch events. The caller sets
 * previousEvent and passes each new event to updateState, then reads the results through the
 * fields and getters. reset recycles both event copies and clears the flags and the factor.
 */
package com.mivorio.dev439549.app456342;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Two-pointer scale state that MultiTouchGestureDetector updates by hand. Spans, focus, pressures
 * and time delta compare the kept previousEvent with the event passed to updateState.
 */
final class MultiTouchScaleDetector {
    final Context context;
    final SimpleMultiTouchScaleListener listener;
    boolean gestureInProgress;
    boolean sloppyGesture;
    final float edgeSlop;
    float rightSlopEdge;
    float bottomSlopEdge;
    MotionEvent previousEvent;
    MotionEvent currentEvent;
    long timeDelta;
    float focusX;
    float focusY;
    float currentPressure;
    float previousPressure;
    // -1 until a listener works it out from the spans.
    float scaleFactor = -1.0f;
    private float currentSpan;
    private float previousSpan;

    MultiTouchScaleDetector(Context context, SimpleMultiTouchScaleListener listener) {
        this.context = context;
        this.listener = listener;
        // The edge slop comes already scaled for the screen density.
        this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /**
     * Recycles the event copies this detector owns and ends the gesture.
     */
    void reset() {
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        gestureInProgress = false;
        sloppyGesture = false;
        scaleFactor = -1.0f;
    }

    /**
     * Expects previousEvent to be set and both events to carry at least two pointers.
     */
    void updateState(MotionEvent event) {
        if (currentEvent != null) {
            currentEvent.recycle();
        }
        // A copy is kept because the framework reuses the event it passes in once dispatch ends.
        currentEvent = MotionEvent.obtain(event);
        MotionEvent previous = previousEvent;
        currentSpan = span(event);
        previousSpan = span(previous);
        // This is the midpoint of the first two pointers: x values of 100 and 300 give a focus of
        // 200.
        focusX = (event.getX(0) + event.getX(1)) / 2.0f;
        focusY = (event.getY(0) + event.getY(1)) / 2.0f;
        currentPressure = event.getPressure(0) + event.getPressure(1);
        previousPressure = previous.getPressure(0) + previous.getPressure(1);
        timeDelta = event.getEventTime() - previous.getEventTime();
        // Marks any earlier factor as stale for the new pair of events.
        scaleFactor = -1.0f;
    }

    float getCurrentSpan() {
        return currentSpan;
    }

    float getPreviousSpan() {
        return previousSpan;
    }

    static float getSecondPointerRawX(MotionEvent event) {
        // Adds the view's screen offset (raw minus local, for the first pointer) to the second
        // pointer's local x. With pointer 0 at 10 local and 60 raw, pointer 1 at 110 local gives
        // 160.
        return event.getX(1) + event.getRawX() - event.getX();
    }

    static float getSecondPointerRawY(MotionEvent event) {
        return event.getY(1) + event.getRawY() - event.getY();
    }

    private static float span(MotionEvent event) {
        // Distance between the first two pointers: points at (0,0) and (30,40) give 50.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }
}
