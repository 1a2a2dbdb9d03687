/*
 * Serves two button calls from one class. The constructor taking the text first sets $r8$classId
 * to 0, and invoke then calls QuizAnswerButtonsKt.AnswerButton. The constructor taking the click
 * handler first sets it to 1, and invoke then calls ActionButtons.ActionButton. Both calls receive
 * flags, Composer, modifier, text and handler in that order.
 */
package com.m3.app.android.feature.quiz.common;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.article.view.ActionButtons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SwitchableActionLambda implements Function2 {
    public final Modifier $modifier;
    public final Function0 $onClick;
    public final int $r8$classId;
    public final String $text;

    /**
     * Argument order is the only difference from the other constructor, so where the String sits
     * decides which button invoke draws.
     */
    public SwitchableActionLambda(String str, Function0 function0, Modifier modifier, int i) {
        this.$r8$classId = 0;
        this.$text = str;
        this.$onClick = function0;
        this.$modifier = modifier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The answer button always gets the constant 385, while the default branch uses 1.
                int updateChangedFlags = androidx.compose.runtime.a_2.D(385);
                Function0 function0 = this.$onClick;
                QuizAnswerButtonsKt.AnswerButton(updateChangedFlags, composer, this.$modifier, this.$text, function0);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = androidx.compose.runtime.a_2.D(1);
                ActionButtons.ActionButton(updateChangedFlags2, composer2, this.$modifier, this.$text, this.$onClick);
                return Unit.INSTANCE;
        }
    }

    public SwitchableActionLambda(Function0 function0, String str, Modifier modifier, int i) {
        this.$r8$classId = 1;
        this.$onClick = function0;
        this.$text = str;
        this.$modifier = modifier;
    }
}
