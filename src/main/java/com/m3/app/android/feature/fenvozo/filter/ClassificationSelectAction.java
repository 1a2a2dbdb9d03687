/*
 * Wraps a callback and one classification as a Function0. With kind 0 it passes a new
 * FenvoZoMinorTherapeuticClassificationId built from the classification's id. With any other kind
 * it passes the classification object itself. Both branches return Unit.
 */
package com.m3.app.android.feature.fenvozo.filter;

import app.fenvozo.summary.FenvoZoMinorTherapeuticClassification;

import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClassificationSelectAction implements Function0 {

    // Selects which of the merged lambda bodies runs.
    public final int kind;

    public final Function1 action;

    public final FenvoZoMinorTherapeuticClassification classification;

    public ClassificationSelectAction(Function1 action, FenvoZoMinorTherapeuticClassification classification, int kind) {
        this.kind = kind;
        this.action = action;
        this.classification = classification;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Because action is an untyped Function1, kind must match the argument type the callback
        // expects: an id for 0, the whole classification otherwise.
        switch (this.kind) {
            case 0:
                this.action.invoke(new FenvoZoMinorTherapeuticClassificationId(this.classification.id));
                return Unit.INSTANCE;
            default:
                this.action.invoke(this.classification);
                return Unit.INSTANCE;
        }
    }
}
