/*
 * Wraps a one-argument callback and a banner item as a no-argument function, so a caller can
 * trigger the callback later without passing the item; invoke returns Unit.
 */
package com.m3.app.android.feature.alrabex.section;

import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Passes the bound item to the callback; every variant does the same.
public final class ItemClickAction implements kotlin.jvm.functions.Function0 {


    public final int variant;
    public final kotlin.jvm.functions.Function1 onSelect;
    public final UncompletedUnreadZeroBanner item;


    /**
     * Arguments arrive as callback, item, then variant, and are stored unchecked, so a null
     * callback surfaces as a NullPointerException inside invoke rather than here.
     */
    public ItemClickAction(kotlin.jvm.functions.Function1 function1, UncompletedUnreadZeroBanner uncompletedUnreadZeroBanner, int variant) {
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
            case 2:
                this.onSelect.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.onSelect.invoke(this.item);
                return Unit.INSTANCE;
        }
    }


}
