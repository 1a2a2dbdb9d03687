/*
 * Function0 callback that, whatever its kind, calls m on the stored u_2 instance and returns Unit.
 */
package com.m3.app.android.feature.valvaro.searchcondition;

import androidx.navigation.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchConditionBackAction implements Function0 {
    public final int kind;
    public final u_2 navigator;

    public SearchConditionBackAction(u_2 controller, int id) {
        this.kind = id;
        this.navigator = controller;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same call, so kind does not change the behaviour. The id
        // constructor argument is only recorded.
        switch (this.kind) {
            case 0: {
                this.navigator.m();
                return Unit.INSTANCE;
            }
            default: {
                this.navigator.m();
                return Unit.INSTANCE;
            }
        }
    }
}
