/*
 * Feeds synthetic two-finger MotionEvents to the app's multi-touch detector and to the
 * platform-backed wrapper. It checks the scale factor and focus point each one reports through the
 * Recorder callback. Each event is stamped 20 ms after the one before it from the shared time
 * field. Every call is stored in order, so tests can assert both how many fired and their values.
 * A last test round-trips an AudioItem through a Parcel.
 */
package com.mivorio.dev439549.app456342;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public final class PinchGestureTest {
    private static final float DELTA = 0.001f;

    private final Recorder recorder = new Recorder();
    /**
     * Advanced by 20 in send, so each event in a test has a strictly later event time than the
     * previous one.
     */
    private long time;

    @Test
    public void spreadingPointersScaleUpAroundTheirMidpoint() {
        GestureDetectorWrapper detector = multiTouch();
        start(detector, 100, 200, 200, 200);
        // The span goes from 100 to 120, so the factor is 120/100 = 1.2, and the focus is
        // (90+210)/2 = 150.
        move(detector, 90, 200, 210, 200);

        assertEquals(1, recorder.calls.size());
        assertCall(recorder.calls.get(0), 1.2f, 150, 200);
    }

    @Test
    public void pinchingPointersScaleDown() {
        GestureDetectorWrapper detector = multiTouch();
        start(detector, 100, 200, 200, 200);
        // The span shrinks from 100 to 80, giving 80/100 = 0.8 around the same midpoint of 150.
        move(detector, 110, 200, 190, 200);

        assertEquals(1, recorder.calls.size());
        assertCall(recorder.calls.get(0), 0.8f, 150, 200);
    }

    @Test
    public void gestureStartingAtTheEdgeWaitsUntilThePointersMoveInward() {
        GestureDetectorWrapper detector = multiTouch();
        start(detector, 0, 200, 200, 200);
        // With the first pointer held at x 0, these moves report nothing even as the span grows to
        // 220.
        move(detector, 0, 200, 210, 200);
        move(detector, 0, 200, 220, 200);
        assertEquals(0, recorder.calls.size());

        // This move keeps the pointer-down's 200px span; the next one spans 220, so 220/200 = 1.1,
        // with focus (10+230)/2 = 120.
        move(detector, 20, 200, 220, 200);
        move(detector, 10, 200, 230, 200);

        // Measured against the pointer-down event, the last baseline the detector kept.
        assertEquals(1, recorder.calls.size());
        assertCall(recorder.calls.get(0), 1.1f, 120, 200);
    }

    @Test
    public void platformDetectorPassesItsFactorAndFocusOn() {
        GestureDetectorWrapper detector = new ScaleGestureWrapper(RuntimeEnvironment.getApplication());
        detector.listener = recorder;
        // The platform detector needs a span of at least 27mm (170px at mdpi) and starts once the
        // span has changed by more than its span slop; its first onScale reports a factor of 1.
        start(detector, 60, 200, 260, 200);
        move(detector, 40, 200, 280, 200);
        // The spans go 200, 240, 280; the second call is expected relative to the previous move's
        // 240, so 280/240, with focus (20+300)/2 = 160.
        move(detector, 20, 200, 300, 200);

        assertEquals(2, recorder.calls.size());
        assertCall(recorder.calls.get(1), 280f / 240f, 160, 200);
    }

    @Test
    public void audioItemComesBackFromAParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new AudioItem((byte) 0), 0);
        // Writing leaves the position at the end, so it is rewound before the item is read back.
        parcel.setDataPosition(0);

        Object item = parcel.readParcelable(AudioItem.class.getClassLoader());
        parcel.recycle();

        assertTrue(item instanceof AudioItem);
    }

    private GestureDetectorWrapper multiTouch() {
        GestureDetectorWrapper detector = new MultiTouchGestureDetector(RuntimeEnvironment.getApplication());
        detector.listener = recorder;
        return detector;
    }

    private void start(GestureDetectorWrapper detector, float x0, float y0, float x1, float y1) {
        send(detector, MotionEvent.ACTION_DOWN, x0, y0);
        // Pointer index 1 goes into the action's index bits, marking the second pointer as the one
        // that went down; the event carries the coordinates of both pointers.
        send(detector, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x0, y0, x1, y1);
    }

    private void move(GestureDetectorWrapper detector, float x0, float y0, float x1, float y1) {
        send(detector, MotionEvent.ACTION_MOVE, x0, y0, x1, y1);
    }

    private void send(GestureDetectorWrapper detector, int action, float... xy) {
        // The varargs are x,y pairs, one pair per pointer, so the count is half the length; ids
        // start at 0, so pointer 0 keeps the id it had in the DOWN event.
        int count = xy.length / 2;
        PointerProperties[] properties = new PointerProperties[count];
        PointerCoords[] coords = new PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
        }
        time += 20;
        // Down time is 0 and both precisions are 1; the event is recycled right after dispatch, so
        // the detector sees it only during onTouchEvent.
        MotionEvent event = MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        detector.onTouchEvent(event);
        event.recycle();
    }

    private static void assertCall(float[] call, float scaleFactor, float focusX, float focusY) {
        // DELTA of 0.001 absorbs float rounding in the span ratios.
        assertEquals(scaleFactor, call[0], DELTA);
        assertEquals(focusX, call[1], DELTA);
        assertEquals(focusY, call[2], DELTA);
    }

    private static final class Recorder implements ScaleCallback {
        final List<float[]> calls = new ArrayList<>();

        @Override
        public boolean onGesture(float scaleFactor, float focusX, float focusY) {
            // Each call is stored as {scaleFactor, focusX, focusY}, the layout that assertCall
            // reads.
            calls.add(new float[] {scaleFactor, focusX, focusY});
            return true;
        }
    }
}
