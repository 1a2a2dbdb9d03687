/*
 * Carries the arguments of one PrizeCardContent call so it can be run again. invoke() takes the
 * Composer as its first argument, ignores the second, and forwards the stored fields plus freshly
 * derived changed flags to PrizeCardKt.PrizeCardContent.
 */
package com.m3.app.android.feature.cytevan.top.common;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.m3.app.android.domain.common.Point;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CyteVanItemComposableLambda implements Function2 {

    public final String label;
    public final Uri imageUri;
    public final boolean enabled;
    public final Point.M3Point point;
    public final Function0 onClick;
    public final boolean selected;
    public final Modifier modifier;
    /**
     * Flags captured at construction; each invoke() derives its call flags from them again, so
     * repeated calls pass the same value.
     */
    public final int changedFlags;

    @Override
    public Object invoke(Object composerObject, Object unused) {
        // The low bit is always set on top of the captured flags, for example 4 gives 5, before
        // updateChangedFlags is applied.
        int $$changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        boolean selected = this.selected;
        Modifier modifier = this.modifier;
        // Argument order must match PrizeCardContent's parameter list, with the Composer and flags
        // last.
        PrizeCardKt.PrizeCardContent(label, imageUri, enabled, point, onClick, selected, modifier, (Composer) composerObject, $$changed);
        return Unit.INSTANCE;
    }


    public CyteVanItemComposableLambda(String label, Uri imageUri, boolean enabled, Point.M3Point point, Function0 onClick, boolean selected, Modifier modifier, int changedFlags) {
        this.label = label;
        this.imageUri = imageUri;
        this.enabled = enabled;
        this.point = point;
        this.onClick = onClick;
        this.selected = selected;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

}
