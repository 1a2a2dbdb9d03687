/*
 * Declares the single method that injects a LoungeTopFragment instance.
 */
package com.m3.app.android.feature.lounge.top;

// 注入 interface.
public interface LoungeTopFragmentInjector {

    void inject(LoungeTopFragment instance);
}
