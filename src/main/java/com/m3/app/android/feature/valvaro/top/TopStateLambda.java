/*
 * Sends a ClickCustomizeArea event through onEvent. Id 0 carries the state's first customize area,
 * and any other id carries the second.
 */
package com.m3.app.android.feature.valvaro.top;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TopStateLambda implements Function0 {

    public final Function1 onEvent;

    public final TopContract.State state;

    public final int id;

    public TopStateLambda(Function1 function1, TopContract.State state, int id) {
        this.id = id;
        this.onEvent = function1;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // The customize area is read from the captured state at click time, not copied
                // when the lambda was built.
                this.onEvent.invoke(new TopContract.Event.ClickCustomizeArea(this.state.firstCustomizeArea));
                return Unit.INSTANCE;
            default:
                this.onEvent.invoke(new TopContract.Event.ClickCustomizeArea(this.state.secondCustomizeArea));
                return Unit.INSTANCE;
        }
    }
}
