package com.m3.app.android.feature.ixnenix.detail;

/**
 * Implemented by the activity component to fill the Ixnenix detail's injected fields.
 */
public interface IxnenixDetailActivityInjector {
    void inject(IxnenixDetailActivity activity);
}
