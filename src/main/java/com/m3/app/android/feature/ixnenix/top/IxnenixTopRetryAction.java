/*
 * Zero-argument action that, when invoked, fetches the fragment's current view model and asks its
 * contents action creator to update all services.
 */
package com.m3.app.android.feature.ixnenix.top;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IxnenixTopRetryAction implements Function0<Unit> {
    public final IxnenixTopFragment fragmentRef;

    public final Unit invoke() {
        this.fragmentRef.getViewModel().getContentsActionCreator().updateAllServices();
        return Unit.INSTANCE;
    }

    public IxnenixTopRetryAction(IxnenixTopFragment ixnenixTopFragment) {
        this.fragmentRef = ixnenixTopFragment;
    }
}
