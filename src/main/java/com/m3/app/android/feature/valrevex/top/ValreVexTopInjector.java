/*
 * Entry point the ValreVex fragment base casts its component to for injection.
 */
package com.m3.app.android.feature.valrevex.top;

public interface ValreVexTopInjector {
    void inject(ValreVexTopFragment fragment);
}
