/*
 * Declares the injection entry point for a DrawerNavigationFragment.
 */
package com.m3.app.android.feature.contents.drawer;

public interface DrawerNavigationFragmentInjector {
    void inject(DrawerNavigationFragment fragment);
}
