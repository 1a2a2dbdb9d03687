/*
 * Holds the arguments for one of six composable calls and repeats that call each time it is
 * invoked with a Composer. A constructor fixes $kind and the captured values in final fields.
 * invoke switches on $kind, casts the Object fields back to the parameter types of the chosen
 * function, and returns Unit.INSTANCE. Because the fields are untyped, a kind paired with values
 * of the wrong type fails only when invoke runs, with a ClassCastException.
 */
package com.m3.app.android.feature.dailymission.component;

import com.m3.app.android.feature.news.detail.NewsCommentFormKt;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepScreenKt;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepViewModel;
import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsScreenKt;
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupScreenKt;
import com.m3.app.android.feature.todo.TodoAdditionalKt;
import app.quiz.result.QuizUnionQuestionGroupDetail;
import app.quiz.result.QuizUnionQuestionGroupResult;
import dailymission.DailyMissionWeeklyBonus;
import todo.NotEmptyTodoItem;
import callback.CallbackHolder;

import androidx.compose.runtime.Composer;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchLambdaMulti implements Function2 {
    // Selects which composable invoke() restarts.
    public final int $kind;
    public final Object source;
    /**
     * Kinds 0 to 4 pass this after onDismiss, but the default branch passes it before onDismiss,
     * so the names do not fix its position.
     */
    public final Object onClick;
    public final Object onDismiss;
    /**
     * Kinds 0, 1 and 2 and the default branch OR this with 1 before passing it through D. Kinds 3
     * and 4 pass it unchanged as the callee's second argument.
     */
    public final int changedFlags;

    /**
     * The second parameter becomes changedFlags and the third becomes onDismiss, which is a
     * different order from the other constructors. The caller supplies $kind.
     */
    public DispatchLambdaMulti(Object source, int i, Object onDismiss, Object onClick, int flags, int kind) {
        this.$kind = kind;
        this.source = source;
        this.changedFlags = i;
        this.onDismiss = onDismiss;
        this.onClick = onClick;
    }

    /**
     * Stores the same fields as the first constructor, but changedFlags is the last value; the
     * caller still chooses $kind.
     */
    public DispatchLambdaMulti(Object source, CallbackHolder onDismiss, Object onClick, int i, int kind) {
        this.$kind = kind;
        this.source = source;
        this.onDismiss = onDismiss;
        this.onClick = onClick;
        this.changedFlags = i;
    }

    /**
     * Sets $kind to 5. That value has no case label, so invoke reaches the default branch and
     * calls AdditionalTodoStatusList with the Function1 before the Function0.
     */
    public DispatchLambdaMulti(NotEmptyTodoItem notEmptyTodoItem, Function1 function1, Function0 function0, int i) {
        this.$kind = 5;
        this.source = notEmptyTodoItem;
        this.onClick = function1;
        this.onDismiss = function0;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object it) {
        // Both arguments are required. The next line unboxes the second argument as an Integer, so
        // a non-Integer value throws ClassCastException and null throws NullPointerException.
        Composer c = (Composer) composer;
        ((Integer) it).intValue();
        switch ($kind) {
            case 0: {
                // OR-ing with 1 sets the lowest bit. For example, captured flags 6 become 7, and 7
                // stays 7, before D is applied.
                WeeklyBonusKt.WeeklyBonusContent((DailyMissionWeeklyBonus) this.source, (Function0) this.onDismiss, (androidx.compose.ui.h_2.a_2) this.onClick, c, androidx.compose.runtime.a_2.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                NewsCommentFormKt.NicknameField((String) this.source, (Function1) this.onDismiss, (Function1) this.onClick, c, androidx.compose.runtime.a_2.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                PremiumLpFirstStepScreenKt.PremiumLpFirstStepScreen((PremiumLpFirstStepViewModel) this.source, (Function0) this.onDismiss, (Function1) this.onClick, c, androidx.compose.runtime.a_2.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 3: {
                // Because changedFlags is used here as an ordinary argument, the last argument is
                // the fixed D(1) whatever the captured flags are.
                UnionQuestionGroupExplanationsScreenKt.QuestionExplanationsPager((QuizUnionQuestionGroupResult) this.source, this.changedFlags, (Function1) this.onDismiss, (androidx.compose.ui.h_2) this.onClick, c, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            }
            case 4: {
                // Same shape as kind 3, except that a Map fills the third position and a Function1
                // the fourth.
                UnionQuestionGroupScreenKt.QuestionPager((QuizUnionQuestionGroupDetail) this.source, this.changedFlags, (Map) this.onDismiss, (Function1) this.onClick, c, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            }
            default: {
                TodoAdditionalKt.AdditionalTodoStatusList((NotEmptyTodoItem) this.source, (Function1) this.onClick, (Function0) this.onDismiss, c, androidx.compose.runtime.a_2.D(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
