/*
 * Holds one argument and an int so that a composable can be called again later. invoke takes the
 * composer as its first argument and picks M3PointBadge, AdditionalTodoCount or ChoiceItem by
 * variant. It casts argument to the type that composable needs.
 */
package com.m3.app.android.feature.chiken.top;

import com.m3.app.android.domain.common.Point;
import com.m3.app.android.domain.trivia.TriviaChoice;
import com.m3.app.android.feature.todo.AdditionalTodoCountKt;
import com.m3.app.android.feature.trivia.detail.TriviaDetailScreenKt;

import todo.NotEmptyTodoItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MultiScreenLambda implements Function2 {
    // Selects which composable is called again on recomposition.
    public final int variant;
    public final Object argument;
    /**
     * Plays two roles. Variants 0 and 1 pass it to a_2.D ORed with 1, while ChoiceItem receives it
     * unchanged as its own int parameter.
     */
    public final int intArgument;

    public MultiScreenLambda(int intArgument, int variant, Object argument) {
        this.variant = variant;
        this.argument = argument;
        this.intArgument = intArgument;
    }

    /**
     * The second argument is never read. Any variant other than 0 or 1 falls to the default
     * branch, and every branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerObject;
        switch (this.variant) {
            case 0:
                ChikenItemsKt.M3PointBadge((Point.M3Point) this.argument, composer, androidx.compose.runtime.a_2.D(this.intArgument | 1));
                return Unit.INSTANCE;
            case 1:
                AdditionalTodoCountKt.AdditionalTodoCount((NotEmptyTodoItem) this.argument, composer, androidx.compose.runtime.a_2.D(this.intArgument | 1));
                return Unit.INSTANCE;
            default:
                TriviaDetailScreenKt.ChoiceItem((TriviaChoice) this.argument, this.intArgument, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
        }
    }

    public MultiScreenLambda(TriviaChoice argument, int intArgument, int changed) {
        this.variant = 2;
        this.argument = argument;
        this.intArgument = intArgument;
    }
}
