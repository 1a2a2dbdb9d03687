package com.m3.app.android.feature.pharmacisttop;

/**
 * Its implementation fills the dependencies of PharmacistTopFragment.
 */
public interface PharmacistTopInjector {

    /**
     * Injects the dependencies of {@link PharmacistTopFragment} {@code pharmacistTopFragment}.
     */
    void inject(PharmacistTopFragment pharmacistTopFragment);
}
