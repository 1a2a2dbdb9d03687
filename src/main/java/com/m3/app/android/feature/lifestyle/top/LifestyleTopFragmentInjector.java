/*
 * Generated component is cast to this type so the fragment base can inject itself.
 */
package com.m3.app.android.feature.lifestyle.top;

public interface LifestyleTopFragmentInjector {
    void inject(LifestyleTopFragment fragment);
}
