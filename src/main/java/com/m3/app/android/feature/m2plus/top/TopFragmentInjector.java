/*
 * Single-method interface through which TopFragmentBase injects an M2PlusTopFragment.
 */
package com.m3.app.android.feature.m2plus.top;

public interface TopFragmentInjector {
    void inject(M2PlusTopFragment m2PlusTopFragment);
}
