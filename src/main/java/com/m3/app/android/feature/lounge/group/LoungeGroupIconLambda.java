/*
 * Stores the arguments of one IconTextButton call so it can run later as a two-argument function,
 * passing the first argument through in the composer position.
 */
package com.m3.app.android.feature.lounge.group;

import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoungeGroupIconLambda implements Function2 {

    public final String label;

    public final Function0 onClick;

    public final androidx.compose.ui.h_2 modifier;

    public final Painter painter;

    public final int changed;

    public final int flags;

    public LoungeGroupIconLambda(int changed, int flags, androidx.compose.ui.h_2 modifier, Painter painter, String label, Function0 onClick) {
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.painter = painter;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerArg;
        ((Integer) changedArg).intValue();
        // The low bit is forced on at each call: a stored changed of 6 is sent as 7, and 7 stays
        // 7. The argument order here differs from the constructor's.
        LoungeGroupScreenKt.IconTextButton(androidx.compose.runtime.a_2.D(changed | 1), flags, composer, modifier, painter, label, onClick);
        return Unit.a;
    }
}
