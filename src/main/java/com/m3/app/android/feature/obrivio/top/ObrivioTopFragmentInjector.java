package com.m3.app.android.feature.obrivio.top;

/**
 * Implemented by the generated component; called once from HiltObrivioTopFragment's onAttach.
 */
public interface ObrivioTopFragmentInjector {
    void inject(ObrivioTopFragment obrivioTopFragment);
}
