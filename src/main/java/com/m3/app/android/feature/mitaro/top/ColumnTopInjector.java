package com.m3.app.android.feature.mitaro.top;

/**
 * Its implementation fills the dependencies of MitaRoTopFragment.
 */
public interface ColumnTopInjector {

    /**
     * Injects the dependencies of {@link MitaRoTopFragment} {@code mitaRoTopFragment}.
     */
    void inject(MitaRoTopFragment mitaRoTopFragment);
}
