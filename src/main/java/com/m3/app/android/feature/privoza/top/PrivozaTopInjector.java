package com.m3.app.android.feature.privoza.top;

/**
 * Implemented by the component returned from generatedComponent(); BaseHiltFragment casts to this type and calls
 * inject once.
 */
public interface PrivozaTopInjector {
    void inject(PrivoZaTopFragment fragment);
}
