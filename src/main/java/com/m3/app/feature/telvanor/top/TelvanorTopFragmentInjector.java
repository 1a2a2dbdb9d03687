package com.m3.app.feature.telvanor.top;

/**
 * Implemented by the generated component that generatedComponent() returns for TelvanorTopFragment.
 */
public interface TelvanorTopFragmentInjector {
    void inject(TelvanorTopFragment fragment);
}
