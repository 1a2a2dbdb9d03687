package com.m3.app.android.feature.contents.todoandloginbonus;

public interface ActivityInjector {
    /**
     * Supplies the dependencies of the given activity.
     */
    void inject(TodoAndTorveNorActivity activity);
}
