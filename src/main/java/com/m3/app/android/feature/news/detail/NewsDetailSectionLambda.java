/*
 * Replays one ActionButton call with a stored label, click callback, alignment and divider flag
 * when invoked with a Composer and an Integer. Unlike the other wrappers, it keeps two integer
 * flags and passes them on.
 */
package com.m3.app.android.feature.news.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NewsDetailSectionLambda implements Function2 {
    public final String label;
    public final Function0 onClick;
    public final androidx.compose.ui.h_2.a_2 contentAlignment;
    public final boolean showDivider;
    public final int changedFlags;
    public final int defaultFlags;

    public NewsDetailSectionLambda(String label, Function0 onClick, androidx.compose.ui.h_2.a_2 contentAlignment, boolean showDivider, int changedFlags, int defaultFlags) {
        this.label = label;
        this.onClick = onClick;
        this.contentAlignment = contentAlignment;
        this.showDivider = showDivider;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changedFlags is OR-ed with 1 before reaching a_2.D, so 6 becomes 7 and 7 stays 7.
        // defaultFlags is passed through unchanged as the last argument.
        NewsCommentFormKt.ActionButton(this.label, this.onClick, this.contentAlignment, this.showDivider, composer, a_2.D(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
