/*
 * Holds the AnalyticsTracker singleton; the JVM creates it once, on first access to this class.
 */
package com.mivorio.dev439549.app456342;

final class AnalyticsTrackerHolder {
    
    public static final AnalyticsTracker instance = new AnalyticsTracker();
    
}
