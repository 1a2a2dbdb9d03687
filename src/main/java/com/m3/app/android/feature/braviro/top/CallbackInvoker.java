/*
 * Wraps a Function0 so that invoking this object runs it and returns Unit. Every kind calls action
 * the same way, and kind changes only the null case: kind 2 skips a null action, while all other
 * kinds call it directly and throw NullPointerException when it is null.
 */
package com.m3.app.android.feature.braviro.top;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackInvoker implements Function0 {
    /**
     * Selects a switch branch; values 0 to 12 have their own case, and anything else falls to
     * default, which behaves the same.
     */
    public final int kind;
    public final Function0 action;

    public CallbackInvoker(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(){
        switch(kind){
            case 0:
                (this.action).invoke();
                return Unit.INSTANCE;
            case 1:
                (this.action).invoke();
                return Unit.INSTANCE;
            case 2:
                // The only branch that tolerates a missing action: with null it just returns Unit.
                if (this.action != null) {
                    (this.action).invoke();
                }
                return Unit.INSTANCE;
            case 3:
                (this.action).invoke();
                return Unit.INSTANCE;
            case 5:
                (this.action).invoke();
                return Unit.INSTANCE;

            case 6:
                (this.action).invoke();
                return Unit.INSTANCE;
            case 7:
                (this.action).invoke();
                return Unit.INSTANCE;
            case 8:
                (this.action).invoke();
                return Unit.INSTANCE;
            case 9:
                (this.action).invoke();
                return Unit.INSTANCE;
            case 4:
                (this.action).invoke();
                return Unit.INSTANCE;
            case 10:
                (this.action).invoke();
                return Unit.INSTANCE;
            case 11:
                (this.action).invoke();
                return Unit.INSTANCE;
            case 12:
                (this.action).invoke();
                return Unit.INSTANCE;
            default:
                (this.action).invoke();
                return Unit.INSTANCE;
        }
    }
}
