/*
 * Gives the Hilt base fragment a typed way to inject a JalbeTecTopFragment.
 */
package com.m3.app.android.feature.jalbetec.top;

public interface JalbeTecInjector {
    void inject(JalbeTecTopFragment jalbeTecTopFragment);
}
