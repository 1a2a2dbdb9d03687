package com.m3.app.android;

/**
 * Implemented by the activity component that MainActivity gets. MainActivity has no @Inject
 * fields, so the injection only checks the component's type.
 */
public interface MainActivityComponent {
}
