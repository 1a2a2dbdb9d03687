/*
 * ChikenTopFragmentBase casts its Hilt component to this type to inject the fragment once.
 */
package com.m3.app.android.feature.chiken.top;

public interface ChikenTopFragmentInjector {
    void injectChikenTopFragment(ChikenTopFragment chikenTopFragment);
}
