/*
 * Receives each reported scale step as a factor plus focus coordinates.
 */
package com.mivorio.dev439549.app456342;

public interface ScaleCallback {
    boolean onGesture(float scaleFactor, float focusX, float focusY);
}
