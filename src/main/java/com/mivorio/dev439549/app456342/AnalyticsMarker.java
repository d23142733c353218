/*
 * Empty final class; its package-private constructor limits creation to this package.
 */
package com.mivorio.dev439549.app456342;

public final class AnalyticsMarker {
    
    AnalyticsMarker() {
        // Intentionally blank
    }
    
}
