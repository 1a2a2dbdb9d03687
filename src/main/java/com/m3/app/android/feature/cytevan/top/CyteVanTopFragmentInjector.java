package com.m3.app.android.feature.cytevan.top;

/**
 * Implemented by the generated component; the fragment casts the result of b() to this type.
 */
public interface CyteVanTopFragmentInjector {
    /**
     * Injects the dependencies.
     *
     * @param aFragment the fragment that needs dependencies fulfilled.
     *
     **/
    void inject(CyteVanTopFragment aFragment);
}
