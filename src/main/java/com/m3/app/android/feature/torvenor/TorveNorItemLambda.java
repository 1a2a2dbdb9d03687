/*
 * Defers a single TorveNorCompleteContent call until it is invoked with a composer. invoke reads
 * the second argument only as a Number and builds the flags from the stored changedFlags instead.
 */
package com.m3.app.android.feature.torvenor;

import com.m3.app.android.domain.common.Point;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Wraps a TorveNorCompleteContent call, keeping its arguments and the caller's changed flags.
 */
public final class TorveNorItemLambda implements Function2 {
    public final String text;
    public final boolean enabled;
    public final Point.ActionPoint point;
    public final Function0 onClick;
    /**
     * Flags captured when the lambda is built; invoke derives the call's last argument from these,
     * not from its own second argument.
     */
    public final int changedFlags;

    public TorveNorItemLambda(String text,
                                             boolean enabled,
                                             Point.ActionPoint point,
                                             Function0 onClick,
                                             int changedFlags) {
        this.text = text;
        this.enabled = enabled;
        this.point = point;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerObject;
        ((Number) changedObject).intValue();
        // The stored flags are ORed with 1 before going to D, so a stored 6 gives 7 and a stored 7
        // stays 7.
        int updatedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
        TorveNorScreenKt.TorveNorCompleteContent(this.text, this.enabled, this.point,
            this.onClick, composer, updatedFlags);
        return Unit.a;
    }
}
