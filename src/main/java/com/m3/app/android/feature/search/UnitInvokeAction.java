/*
 * Turns a one-argument callback and its SearchConditionItem into a no-argument action. Calling
 * invoke passes the stored item to the callback and returns Unit.
 */
package com.m3.app.android.feature.search;

import app.search.SearchConditionItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class UnitInvokeAction implements Function0 {
    public final /* synthetic */ int actionKind;
    public final Function1 callback;
    public final SearchConditionItem argument;

    public /* synthetic */ UnitInvokeAction(Function1 callback, SearchConditionItem argument, int actionKind) {
        this.actionKind = actionKind;
        this.callback = callback;
        this.argument = argument;
    }

    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // Kind 0 and every other kind run the same call, so actionKind does not change the result.
        switch (this.actionKind) {
            case 0:
                this.callback.invoke(this.argument);
                return unit;
            default:
                this.callback.invoke(this.argument);
                return unit;
        }
    }
}
