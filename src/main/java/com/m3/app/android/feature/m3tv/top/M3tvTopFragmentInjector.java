package com.m3.app.android.feature.m3tv.top;

/**
 * Implemented by the generated component that generatedComponent() returns for TopFragment.
 */
public interface M3tvTopFragmentInjector {
    void inject(TopFragment fragment);
}
