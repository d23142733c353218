/*
 * Detects two-finger pinch scaling from raw touch events and reports each step to the shared
 * ScaleCallback through MultiTouchListener. onTouchEvent drives the state held on a
 * MultiTouchScaleDetector. While no gesture runs, a second pointer going down tests both pointers
 * against a margin at the screen edges. If both are clear, the gesture starts at once; otherwise
 * it is marked sloppy, and the usable pointer is tracked as focus until a later move brings both
 * clear. Once running, each move updates the detector and may report a scale step, and a cancel or
 * a pointer lifting ends it.
 */
package com.mivorio.dev439549.app456342;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

final class MultiTouchGestureDetector extends GestureDetectorWrapper {
    /**
     * Holds all gesture state, which onTouchEvent reads and writes field by field.
     */
    private MultiTouchScaleDetector detector;

    public MultiTouchGestureDetector(Context context) {
        new SimpleMultiTouchScaleListener();
        // MultiTouchListener keeps this wrapper so its onScale can reach the ScaleCallback stored
        // in listener.
        this.detector = new MultiTouchScaleDetector(context, new MultiTouchListener(this));
    }

    @Override
    public final boolean isInProgress() {
        return this.detector.gestureInProgress;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Pointer index used for focus after a pointer lifts; it stays 0 unless pointer 0 is the
        // one lifting.
        int i = 0;
        MultiTouchScaleDetector scaleDetector = this.detector;
        int action = event.getAction();
        if (!scaleDetector.gestureInProgress) {
            // The second pointer-down code carries pointer index 1. A gesture can start only with
            // two or more pointers down.
            if ((action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_2_DOWN) && event.getPointerCount() >= 2) {
                DisplayMetrics displayMetrics = scaleDetector.context.getResources().getDisplayMetrics();
                // Edge limits are recomputed from the current display size at each gesture start:
                // width 1080 and edgeSlop 40 give rightSlopEdge 1040, so a raw x of 1050 counts as
                // sloppy.
                scaleDetector.rightSlopEdge = displayMetrics.widthPixels - scaleDetector.edgeSlop;
                scaleDetector.bottomSlopEdge = displayMetrics.heightPixels - scaleDetector.edgeSlop;
                scaleDetector.reset();
                // obtain makes a copy the detector owns, because the framework may reuse the event
                // passed in; this copy is the baseline for later moves.
                scaleDetector.previousEvent = MotionEvent.obtain(event);
                scaleDetector.timeDelta = 0L;
                scaleDetector.updateState(event);
                float edgeSlop = scaleDetector.edgeSlop;
                float rightSlopEdge = scaleDetector.rightSlopEdge;
                float bottomSlopEdge = scaleDetector.bottomSlopEdge;
                // Edge tests use raw screen coordinates, while focus is taken from the event's own
                // getX and getY.
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                float secondRawX = MultiTouchScaleDetector.getSecondPointerRawX(event);
                float secondRawY = MultiTouchScaleDetector.getSecondPointerRawY(event);
                // a pointer near the screen edge is unreliable; focus on the other pointer instead
                boolean firstPointerSloppy = rawX < edgeSlop || rawY < edgeSlop || rawX > rightSlopEdge || rawY > bottomSlopEdge;
                boolean secondPointerSloppy = secondRawX < edgeSlop || secondRawY < edgeSlop || secondRawX > rightSlopEdge || secondRawY > bottomSlopEdge;
                if (firstPointerSloppy && secondPointerSloppy) {
                    // With both pointers near an edge, focus is -1, -1 and the gesture waits for a
                    // move that clears them.
                    scaleDetector.focusX = -1.0f;
                    scaleDetector.focusY = -1.0f;
                    scaleDetector.sloppyGesture = true;
                } else if (firstPointerSloppy) {
                    scaleDetector.focusX = event.getX(1);
                    scaleDetector.focusY = event.getY(1);
                    scaleDetector.sloppyGesture = true;
                } else if (secondPointerSloppy) {
                    scaleDetector.focusX = event.getX(0);
                    scaleDetector.focusY = event.getY(0);
                    scaleDetector.sloppyGesture = true;
                } else {
                    // Both pointers are clear of the edges, so the next move is handled by the
                    // in-progress branch.
                    scaleDetector.gestureInProgress = true;
                }
            } else if ((action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_2_UP) && scaleDetector.sloppyGesture) {
                // The pointer index sits in the action's high byte: code 262 gives index 1,
                // leaving i at 0, while code 6 gives index 0, so focus moves to pointer 1.
                if (((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) == 0) {
                    i = 1;
                }
                scaleDetector.focusX = event.getX(i);
                scaleDetector.focusY = event.getY(i);
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Sloppy state is re-checked on each move with the same edge tests as at
                // pointer-down.
                if (scaleDetector.sloppyGesture) {
                    float edgeSlop = scaleDetector.edgeSlop;
                    float rightSlopEdge = scaleDetector.rightSlopEdge;
                    float bottomSlopEdge = scaleDetector.bottomSlopEdge;
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    float secondRawX = MultiTouchScaleDetector.getSecondPointerRawX(event);
                    float secondRawY = MultiTouchScaleDetector.getSecondPointerRawY(event);
                    boolean firstPointerSloppy = rawX < edgeSlop || rawY < edgeSlop || rawX > rightSlopEdge || rawY > bottomSlopEdge;
                    boolean secondPointerSloppy = secondRawX < edgeSlop || secondRawY < edgeSlop || secondRawX > rightSlopEdge || secondRawY > bottomSlopEdge;
                    if (firstPointerSloppy && secondPointerSloppy) {
                        scaleDetector.focusX = -1.0f;
                        scaleDetector.focusY = -1.0f;
                    } else if (firstPointerSloppy) {
                        scaleDetector.focusX = event.getX(1);
                        scaleDetector.focusY = event.getY(1);
                    } else if (secondPointerSloppy) {
                        scaleDetector.focusX = event.getX(0);
                        scaleDetector.focusY = event.getY(0);
                    } else {
                        // Both pointers are now clear; this move only starts the gesture and is
                        // not reported as a scale step.
                        scaleDetector.sloppyGesture = false;
                        scaleDetector.gestureInProgress = true;
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            scaleDetector.updateState(event);
            // A step is reported only when the pressure ratio exceeds 0.67, so 0.5 over 0.9 (about
            // 0.56) is skipped. The baseline is replaced only when the listener returns true, so
            // rejected moves keep measuring from the older event.
            if (scaleDetector.currentPressure / scaleDetector.previousPressure > 0.67f && scaleDetector.listener.onScale(scaleDetector)) {
                // The old copy is recycled before it is replaced, returning it to the event pool.
                scaleDetector.previousEvent.recycle();
                scaleDetector.previousEvent = MotionEvent.obtain(event);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            scaleDetector.reset();
        } else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_2_UP) {
            scaleDetector.updateState(event);
            if (((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT) == 0) {
                i = 1;
            }
            scaleDetector.focusX = event.getX(i);
            scaleDetector.focusY = event.getY(i);
            scaleDetector.reset();
        }
        // Every event is reported as consumed, whether or not it changed state.
        return true;
    }
}
