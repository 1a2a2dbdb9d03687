package com.m3.app.android.feature.pharmacistcommunity.top;

/**
 * Its implementation fills the dependencies of PharmacistCommunityTopFragment.
 */
public interface CommunityTopInjector {

    /**
     * Injects the dependencies of {@link PharmacistCommunityTopFragment} {@code fragment}.
     */
    void inject(PharmacistCommunityTopFragment fragment);
}
