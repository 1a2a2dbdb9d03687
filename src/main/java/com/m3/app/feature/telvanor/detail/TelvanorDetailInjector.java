package com.m3.app.feature.telvanor.detail;

/**
 * Injects the members of a TelvanorDetailActivity.
 */
public interface TelvanorDetailInjector {
    void inject(TelvanorDetailActivity activity);
}
