/*
 * Holds the arguments of one ActionPointItem call so Compose can replay it later with only a
 * Composer and an Integer.
 */
package com.m3.app.android.feature.dorranex.top;

import android.net.Uri;

import com.m3.app.android.domain.common.Point;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DorranexTopUriComposable implements Function2 {
    public final Uri uri;
    public final String title;
    public final Point.ActionPoint actionPoint;
    public final String text;
    public final String subText;
    public final Function0 onClick;
    public final String extraText;
    public final int changed;

    /**
     * Strings arrive as title, text, subText and extraText, followed by the click callback and the
     * change flags.
     */
    public DorranexTopUriComposable(Uri uri, String str, Point.ActionPoint actionPoint, String str2, String str3, String str4, Function0 function0, int i) {
        this.uri = uri;
        this.title = str;
        this.actionPoint = actionPoint;
        this.text = str2;
        this.subText = str3;
        this.extraText = str4;
        this.onClick = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The stored flags get their lowest bit set, for example 4 becomes 5, before a_2.D is
        // applied. The Integer argument is unboxed and otherwise ignored.
        int flags = a_2.D(this.changed | 1);
        ActionPointItemKt.ActionPointItem(this.uri, this.title, this.actionPoint, this.text, this.subText, this.extraText, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}
