package com.m3.app.android.feature.m3tv.top;

/**
 * Implemented by the generated component that generatedComponent() returns for TvTopFragment.
 */
public interface M3tvTopFragmentInjector {
    void inject(TvTopFragment fragment);
}
