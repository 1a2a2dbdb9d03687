/*
 * Declares the hook that BaseInjectedFragment calls to inject DiscoverTopFragment.
 */
package com.m3.app.android.feature.discover.top;

public interface FragmentInjector {
    void inject(DiscoverTopFragment discoverTopFragment);
}
