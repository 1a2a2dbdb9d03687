/*
 * Lets the Hilt base fragment inject a CareerTopFragment through its component.
 */
package com.m3.app.android.feature.career.top;

public interface CareerTopInjector {
    void inject(CareerTopFragment careerTopFragment);
}
