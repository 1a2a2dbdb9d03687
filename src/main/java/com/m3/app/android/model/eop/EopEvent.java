/*
 * Maps each tracked event kind to the lowercase id returned by getId, such as PAGE_VIEW to
 * "pageview".
 */
package com.m3.app.android.model.eop;

public enum EopEvent {
    PAGE_VIEW("pageview"),
    TAP("tap"),
    PUSH("push"),
    LAUNCH("launch"),
    CALLBACK("callback"),
    VIEW("view"),
    BY_SYSTEM("by_system"),
    DISPLAY("display");

    private final String id;

    EopEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
