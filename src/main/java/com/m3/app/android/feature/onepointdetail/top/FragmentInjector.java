/*
 * Contract that HiltFragment casts its generated component to, for injecting
 * OnePointDetailTopFragment.
 */
package com.m3.app.android.feature.onepointdetail.top;

public interface FragmentInjector {
    void inject(OnePointDetailTopFragment fragment);
}
