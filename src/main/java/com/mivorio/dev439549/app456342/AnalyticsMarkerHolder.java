/*
 * Keeps one AnalyticsMarker, created when this holder class is initialized.
 */
package com.mivorio.dev439549.app456342;

final class AnalyticsMarkerHolder {
    
    public static final AnalyticsMarker instance = new AnalyticsMarker();
    
}
