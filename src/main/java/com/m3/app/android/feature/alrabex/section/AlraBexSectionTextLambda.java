/*
 * Compose content lambda that draws AlraBexSectionKt.StatusBadge with a captured label, content
 * and container colors, a modifier and two flag ints.
 */
package com.m3.app.android.feature.alrabex.section;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlraBexSectionTextLambda implements Function2 {
    /**
     * Colors are kept as raw long values and passed on unchanged.
     */
    public final long contentColor;
    public final long containerColor;
    public final Modifier modifier;
    public final String label;
    public final int changedFlags;
    public final int defaultFlags;

    public AlraBexSectionTextLambda(String label, long contentColor, long containerColor, Modifier modifier, int changedFlags, int defaultFlags) {
        this.label = label;
        this.contentColor = contentColor;
        this.containerColor = containerColor;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        ((Number) changed).intValue();
        // changedFlags is OR'd with 1 before a_2.D, so 2 becomes 3. defaultFlags is passed
        // unchanged as the last argument.
        int updateChangedFlags = androidx.compose.runtime.a_2.D(this.changedFlags | 1);
        AlraBexSectionKt.StatusBadge(this.label, this.contentColor, this.containerColor, this.modifier, composer, updateChangedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
