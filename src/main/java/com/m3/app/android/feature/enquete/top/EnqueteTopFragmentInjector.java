/*
 * Component interface the Hilt base fragment casts its component to, in order to inject
 * EnqueteTopFragment.
 */
package com.m3.app.android.feature.enquete.top;

public interface EnqueteTopFragmentInjector {
    void inject(EnqueteTopFragment fragment);
}
