/*
 * Adapts a banner item, a click callback and a modifier into a two-argument Compose content
 * function; invoke receives the Composer and an int, then renders either the action status button
 * or the customize-area item with the stored values.
 */
package com.m3.app.android.feature.alrabex.section;

import app.article.view.CustomizeAreaItemKt;

import androidx.compose.runtime.Composer;
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Composable lambda; the variant selects which item composable is rendered.
public final class SectionContentLambda implements kotlin.jvm.functions.Function2 {


    public final int variant;
    public final UncompletedUnreadZeroBanner item;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.h_2 modifier;


    public SectionContentLambda(UncompletedUnreadZeroBanner uncompletedUnreadZeroBanner, kotlin.jvm.functions.Function0 function0, androidx.compose.ui.h_2 modifier, int flags, int variant) {
        this.variant = variant;
        this.item = uncompletedUnreadZeroBanner;
        this.onClick = function0;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variant 0 renders ActionStatusButton; any other value, negative ones included, renders
        // CustomizeAreaItem with the same arguments.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The int read from obj2 just above is not forwarded, though the cast still throws
                // if obj2 is not a Number; the last argument comes from a_2.D(1) instead.
                int changed = androidx.compose.runtime.a_2.D(1);
                AlraBexSectionKt.ActionStatusButton(this.item, this.onClick, this.modifier, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = androidx.compose.runtime.a_2.D(1);
                CustomizeAreaItemKt.CustomizeAreaItem(this.item, this.onClick, this.modifier, composer2, changed2);
                return Unit.INSTANCE;
        }
    }


}
