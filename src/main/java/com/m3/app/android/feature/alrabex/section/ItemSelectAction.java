/*
 * Binds a banner item to a one-argument callback behind the no-argument Function0 interface, so
 * invoking it forwards the item and yields Unit.
 */
package com.m3.app.android.feature.alrabex.section;

import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Passes the bound item to the callback; every variant does the same.
public final class ItemSelectAction implements kotlin.jvm.functions.Function0 {


    public final int variant;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final UncompletedUnreadZeroBanner item;


    /**
     * Callback comes first, then the item, then variant; nothing is checked, and the same item
     * reference is passed on every later invoke.
     */
    public ItemSelectAction(kotlin.jvm.functions.Function1 function1, UncompletedUnreadZeroBanner uncompletedUnreadZeroBanner, int variant) {
        this.variant = variant;
        this.onSelect = function1;
        this.item = uncompletedUnreadZeroBanner;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.onSelect.invoke(this.item);
                return Unit.INSTANCE;
            case 1:
                this.onSelect.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.item);
                return Unit.INSTANCE;
        }
    }


}
