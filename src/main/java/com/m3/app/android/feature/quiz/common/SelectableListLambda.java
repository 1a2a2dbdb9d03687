/*
 * Replays a QuizContentWebViewKt.QuizContentWebView call from a captured text, two Function1
 * callbacks and a modifier. $r8$classId picks a branch in invoke: 0 takes the first case and any
 * other value the default. Each branch makes that same call with the same captured values and
 * flags.
 */
package com.m3.app.android.feature.quiz.common;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectableListLambda implements Function2 {
    public final int $$changed;
    public final Modifier $modifier;
    public final Function1 $onChange;
    public final int $r8$classId;
    public final Function1 $onSelect;
    public final String $text;

    /**
     * The flags come before the branch selector in this constructor. The two Function1 parameters
     * land in $onSelect and then $onChange, matching the second and fourth QuizContentWebView
     * arguments.
     */
    public SelectableListLambda(String str, Function1 function1, Modifier modifier, Function1 function12, int i, int i2) {
        this.$r8$classId = i2;
        this.$text = str;
        this.$onSelect = function1;
        this.$modifier = modifier;
        this.$onChange = function12;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.$r8$classId) {
            case 0:
                ((Integer) obj2).getClass();
                // Bit 0 is set on the stored flags, so for example 0 becomes 1 and 4 becomes 5.
                int updateChangedFlags = androidx.compose.runtime.a_2.D(this.$$changed | 1);
                QuizContentWebViewKt.QuizContentWebView(this.$text, this.$onSelect, this.$modifier, this.$onChange, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = androidx.compose.runtime.a_2.D(this.$$changed | 1);
                QuizContentWebViewKt.QuizContentWebView(this.$text, this.$onSelect, this.$modifier, this.$onChange, composer, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
