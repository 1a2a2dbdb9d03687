/*
 * Binds an MtBanner to a one-argument callback so that it can be passed where a no-argument
 * Function0 is expected: invoke hands item to action and returns Unit.
 */
package com.m3.app.android.feature.braviro.top;

import com.m3.app.android.domain.customizearea.MtBanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CustomizeAreaCallbackA implements Function0<Unit> {
    /**
     * Every branch, default included, makes the same call, so the value of kind does not change
     * the result.
     */
    public final int kind;
    public final Function1 action;
    public final MtBanner item;

    /**
     * Note the argument order: action, then item, with kind last.
     */
    public CustomizeAreaCallbackA(Function1 action, MtBanner item, int kind) {
        this.kind = kind;
        this.action = action;
        this.item = item;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                (this.action).invoke(item);
                return Unit.INSTANCE;
            default:
                (this.action).invoke(item);
                return Unit.INSTANCE;
            case 1:
                (this.action).invoke(item);
                return Unit.INSTANCE;
            case 2:
                (this.action).invoke(item);
                return Unit.INSTANCE;
        }
    }
}
