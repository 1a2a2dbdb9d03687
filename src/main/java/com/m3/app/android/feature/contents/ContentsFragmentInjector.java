/*
 * Declares the inject call that Hilt_ContentsFragment makes on its component during the first
 * attach.
 */
package com.m3.app.android.feature.contents;

public interface ContentsFragmentInjector {
    void inject(ContentsFragment contentsFragment);
}
