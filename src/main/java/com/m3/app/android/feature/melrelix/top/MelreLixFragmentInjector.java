/*
 * Called by MelreLixBaseFragment on its component, at most once per fragment.
 */
package com.m3.app.android.feature.melrelix.top;

public interface MelreLixFragmentInjector {
    void inject(MelreLixTopFragment fragment);
}
