/*
 * Holds every argument of one MrItemRow call so Compose can replay it later with only a Composer
 * and an Integer.
 */
package com.m3.app.android.feature.dorranex.top;

import android.net.Uri;

import com.m3.app.android.domain.common.Point;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DorranexTopActionComposable implements Function2 {
    public final String extraText;
    /**
     * Change flags from the original call; invoke sets their lowest bit before passing them on.
     */
    public final int changed;
    public final boolean selected;
    public final Uri uri;
    public final String title;
    public final Point.ActionPoint actionPoint;
    public final String text;
    public final String subText;
    public final Function0 onClick;
    public final Function0 onSecondaryAction;

    /**
     * The four strings arrive in the order title, text, subText, extraText, and the final int
     * becomes changed.
     */
    public DorranexTopActionComposable(boolean z, Uri uri, String str, Point.ActionPoint actionPoint, String str2, String str3, String str4, Function0 function0, Function0 function02, int i) {
        this.selected = z;
        this.uri = uri;
        this.title = str;
        this.actionPoint = actionPoint;
        this.text = str2;
        this.subText = str3;
        this.extraText = str4;
        this.onClick = function0;
        this.onSecondaryAction = function02;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting the lowest bit turns, for example, a stored 6 into 7 before a_2.D is applied.
        // The Integer argument above is unboxed, but its value is not used.
        int flags = a_2.D(this.changed | 1);
        MrItemRow.MrItemRow(this.selected, this.uri, this.title, this.actionPoint, this.text, this.subText, this.extraText, this.onClick, this.onSecondaryAction, composer, flags);
        return Unit.INSTANCE;
    }
}
