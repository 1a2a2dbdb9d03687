package com.m3.app.android.feature.pharmacistcommunity.top;

/**
 * Its implementation fills the dependencies of PharmacistTopFragment2.
 */
public interface CommunityTopInjector {

    /**
     * Injects the dependencies of {@link PharmacistTopFragment2} {@code pharmacistTopFragment}.
     */
    void inject(PharmacistTopFragment2 pharmacistTopFragment);
}
