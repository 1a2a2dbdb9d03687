/*
 * Replays PointHistoryComponentsKt.ClickableUriText with captured text, an enabled flag and a
 * callback, passing changedFlags through D after setting its lowest bit, and flags unchanged.
 */
package com.m3.app.android.feature.dailymission.component;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda implements Function2 {
    public final androidx.compose.ui.text.a_2 text;
    public final boolean enabled;
    public final Function1 onValueChange;
    /**
     * changedFlags is OR-ed with 1 before D; flags is passed unchanged as the final argument.
     */
    public final int changedFlags, flags;

    public TextFieldLambda(androidx.compose.ui.text.a_2 text, boolean enabled, Function1 function1, int i, int flags) {
        this.text = text;
        this.enabled = enabled;
        this.onValueChange = function1;
        this.changedFlags = i;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object it) {
        Composer c = (Composer) composer;
        ((Integer) it).intValue();
        // For example, changedFlags 8 reaches D as 9, while flags 0 stays 0.
        PointHistoryComponentsKt.ClickableUriText(this.text, this.enabled, this.onValueChange, c, androidx.compose.runtime.a_2.D(this.changedFlags | 1), this.flags);
        return Unit.INSTANCE;
    }
}
