/*
 * Replays one of three composables that each take an onClick callback and a modifier, chosen by
 * switchingField: 0 calls MinTouchTarget, 1 calls NewsCommentFormKt.ClickableFooter, and any other
 * value calls PharmacistTopSectionKt2.SearchButton.
 */
package com.m3.app.android.feature.dorranex.top;

import com.m3.app.android.feature.news.detail.NewsCommentFormKt;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopSectionKt2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DorranexTopComposableLambda implements Function2 {
    public final Function0 onClick;
    public final androidx.compose.ui.h_2 modifier;
    public final int switchingField;

    /**
     * The last argument becomes the selector; the callback and modifier are shared by all three
     * branches.
     */
    public DorranexTopComposableLambda(Function0 function0, androidx.compose.ui.h_2 modifier, int i, int i2) {
        this.switchingField = i2;
        this.onClick = function0;
        this.modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int switching_field = this.switchingField;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only cast, so a non-Integer value throws ClassCastException
        // before any branch runs.
        switch (switching_field) {
            case 0: {
                // Every branch passes the same value, a_2.D(49), as its final argument.
                int changed = a_2.D(49);
                MinTouchTarget.MinTouchTarget(this.onClick, this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = a_2.D(49);
                NewsCommentFormKt.ClickableFooter(this.onClick, this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                int changed = a_2.D(49);
                PharmacistTopSectionKt2.SearchButton(this.onClick, this.modifier, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
