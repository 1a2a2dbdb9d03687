/*
 * Binds a TelvanorListItem to a one-argument callback so it can be passed where a no-argument
 * action is expected; invoke calls the callback with the item and returns Unit.
 */
package com.m3.app.android.feature.m3tv.top;

import com.m3.app.android.domain.telvanor.model.TelvanorListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class M3tvTopTelvanorLambda implements Function0<Unit> {
    public final int classId;
    public final Function1 callback;
    public final TelvanorListItem item;

    public M3tvTopTelvanorLambda(Function1 callback, TelvanorListItem item, int classId) {
        this.classId = classId;
        this.callback = callback;
        this.item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        // Every classId takes the same path, so classId has no effect on the call.
        switch (this.classId) {
            case 0:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.item);
                return Unit.INSTANCE;
        }
    }
}
