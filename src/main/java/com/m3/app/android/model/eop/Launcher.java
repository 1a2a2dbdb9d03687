/*
 * Maps each app launch source to the lowercase id returned by getId, such as SHORT_URL to
 * "short_url".
 */
package com.m3.app.android.model.eop;

/**
 * アプリ起動の場合に必要なlauncher
 */
public enum Launcher {
    WEB("web"),
    NOTIFICATION("notification"),
    WIDGET("widget"),
    SHORT_URL("short_url"),
    CALENDAR("calendar"),
    HOME("home") {};

    private String id;

    public String getId() {
        return id;
    }

    Launcher(String id) {
        this.id = id;
    }
}
