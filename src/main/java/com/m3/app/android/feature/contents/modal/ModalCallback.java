/*
 * Adapts a stored zero-argument callback to Kotlin's Function0, so invoking it runs onDismiss and
 * returns the Unit singleton.
 */
package com.m3.app.android.feature.contents.modal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ModalCallback implements Function0<Unit> {
    // Every kind forwards to the same callback.
    public final int kind;
    public final Function0<Unit> onDismiss;

    public ModalCallback(int kind, Function0<Unit> onDismiss) {
        this.kind = kind;
        this.onDismiss = onDismiss;
    }

    /**
     * Returns Unit.INSTANCE only after onDismiss completes; an exception thrown by onDismiss
     * reaches the caller unchanged.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        this.onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
