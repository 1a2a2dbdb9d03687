/*
 * Declares the inject method that DorranexTopBaseFragment calls on its generated component.
 */
package com.m3.app.android.feature.dorranex.top;

public interface DorranexTopFragmentInjector {
    void inject(DorranexTopFragment dorranexTopFragment);
}
