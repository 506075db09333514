package com.drabetro.stat;

public class EventTracker {

    public EventTracker() {
        super();
    }

    /**
     * Track event. Currently does nothing.
     */
    public void track(String action, String label) {
    }
}
