package com.global.motortravel.util;

/**
 * Keeps tracking call sites in place. Any eventId and label, null included, is accepted.
 */
public class EventRecorder {
    /**
     * Event recorder; currently does nothing.
     * @param eventId eventId
     * @param label label
     */
    public static void log(final String eventId, final String label) {
    }
}
