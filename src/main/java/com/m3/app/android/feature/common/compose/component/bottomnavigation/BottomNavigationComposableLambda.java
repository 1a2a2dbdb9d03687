/*
 * Adapter that stores up to four arguments plus a changed value and, when called with a Composer,
 * forwards them to one of ten composables picked by kind. Kinds 0 through 8 each name their own
 * target, and any other kind calls showAcquireDialog. The constructors differ only in which
 * parameter goes into which slot, so the slot order used in invoke, not the parameter order,
 * decides what each target receives. Casts to the target's parameter types happen at call time, so
 * a slot of the wrong type shows up as a ClassCastException during composition.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.h_2;

import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId;
import com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut.SortShortcutScreenKt;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileKt;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepScreenKt;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpThirdStepViewModel;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionTopScreenKt;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModel;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopSections;
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupScreenKt;
import com.m3.app.android.feature.todo.TodoAdditionalKt;
import app.quiz.result.QuizUnionQuestion;
import app.quiz.result.QuizUnionQuestionGroupDetail;
import app.ui.acquire.AcquireDialogHost;
import callback.CallbackHolder;
import domain.pharmacisttop.model.MitaRoArticle;
import todo.NotEmptyTodoItem;
import todo.TodoAdditionalItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BottomNavigationComposableLambda implements Function2 {

    /**
     * Selects the branch in invoke; the two dedicated constructors at the end fix it to 5 and 7.
     */
    public final int kind;
    /**
     * Used in two ways: cases 0, 2, 5 and 7 pass it as an ordinary argument and give a_2.D the
     * constant 1, while the other cases give a_2.D the value changed | 1, so 6 becomes 7 and 7
     * stays 7.
     */
    public final int changed;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;

    /**
     * Parameters arrive as third, first, second, fourth, which is the order in which case 1 and
     * the default case pass the slots, so arguments reach the target in the order given here.
     */
    public BottomNavigationComposableLambda(Function0 thirdArg, Function0 firstArg, Function0 secondArg, Object fourthArg, int changed, int kind) {
        this.kind = kind;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
        this.changed = changed;
    }

    public BottomNavigationComposableLambda(Object firstArg, Object secondArg, CallbackHolder thirdArg, h_2 fourthArg, int changed, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.changed = changed;
    }

    /**
     * The parameter order first, third, second, fourth matches the order in which cases 3 and 4
     * read the slots, so arguments reach PremiumLpThirdStepScreen or SearchConditionTopScreen in
     * the order given.
     */
    public BottomNavigationComposableLambda(Object firstArg, Function0 thirdArg, Function1 secondArg, Function1 fourthArg, int changed, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
        this.changed = changed;
    }

    /**
     * Keeps each slot in parameter order, so the chosen branch reads firstArg through fourthArg
     * exactly as they were passed here.
     */
    public BottomNavigationComposableLambda(int changed, Object firstArg, Object secondArg, CallbackHolder thirdArg, Object fourthArg, int mask, int kind) {
        this.kind = kind;
        this.changed = changed;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0:
                ((Integer) changedFlags).getClass();
                // The button receives changed as its leading argument, followed by the String,
                // NavigationBadge, callback and h_2 slots in that order.
                BottomNavigationKt.BottomNavigationButton(this.changed, (String) this.firstArg, (NavigationBadge) this.secondArg, (Function0) this.thirdArg, (h_2) this.fourthArg, (Composer) composer, a_2.D(1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) changedFlags).getClass();
                SortShortcutScreenKt.SortShortcutScaffold((Function0) this.thirdArg, (Function0) this.firstArg, (Function0) this.secondArg, (Function2) this.fourthArg, (Composer) composer, a_2.D(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) changedFlags).getClass();
                ElvaRexWriterProfileKt.ElvaRexWriterProfile(this.changed, (Function1) this.firstArg, (Function1) this.secondArg, (Function1) this.thirdArg, (ElvaRexWriterProfileViewModel) this.fourthArg, (Composer) composer, a_2.D(1));
                return Unit.INSTANCE;
            case 3:
                ((Integer) changedFlags).getClass();
                PremiumLpThirdStepScreenKt.PremiumLpThirdStepScreen((PremiumLpThirdStepViewModel) this.firstArg, (Function0) this.thirdArg, (Function1) this.secondArg, (Function1) this.fourthArg, (Composer) composer, a_2.D(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                ((Integer) changedFlags).getClass();
                SearchConditionTopScreenKt.SearchConditionTopScreen((SearchConditionViewModel) this.firstArg, (Function0) this.thirdArg, (Function1) this.secondArg, (Function1) this.fourthArg, (Composer) composer, a_2.D(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                ((Integer) changedFlags).getClass();
                PharmacistTopSections.renderRankingItem((MitaRoArticle) this.firstArg, this.changed, (Function0) this.thirdArg, (Function0) this.secondArg, (h_2) this.fourthArg, (Composer) composer, a_2.D(1));
                return Unit.INSTANCE;
            case 6:
                ((Integer) changedFlags).getClass();
                UnionQuestionGroupScreenKt.ChoiceList((ArrayList) this.firstArg, (QuizUnionAnswerChoiceId) this.secondArg, (Function2) this.thirdArg, (h_2) this.fourthArg, (Composer) composer, a_2.D(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                ((Integer) changedFlags).getClass();
                UnionQuestionGroupScreenKt.QuestionContent((QuizUnionQuestionGroupDetail) this.firstArg, this.changed, (QuizUnionQuestion) this.secondArg, (QuizUnionAnswerChoiceId) this.thirdArg, (Function1) this.fourthArg, (Composer) composer, a_2.D(1));
                return Unit.INSTANCE;
            case 8:
                ((Integer) changedFlags).getClass();
                TodoAdditionalKt.AdditionalTodoDetail((NotEmptyTodoItem) this.firstArg, (TodoAdditionalItem) this.secondArg, (Function0) this.thirdArg, (h_2) this.fourthArg, (Composer) composer, a_2.D(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ((Integer) changedFlags).getClass();
                // The flag value is computed before the slots are read, and third, first and
                // second are passed as the three callbacks, matching the first constructor's
                // parameter order.
                int updatedChanged = a_2.D(this.changed | 1);
                Object firstCallback = this.firstArg;
                Object secondCallback = this.secondArg;
                Object thirdCallback = this.thirdArg;
                AcquireDialogHost.showAcquireDialog((Function0) thirdCallback, (Function0) firstCallback, (Function0) secondCallback, (h_2) this.fourthArg, (Composer) composer, updatedChanged);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind to 5 and places the article, changed value, two callbacks and modifier in the
     * slots case 5 reads; thirdArg is passed to renderRankingItem before secondArg.
     */
    public BottomNavigationComposableLambda(MitaRoArticle mitaRoArticle, int changed, Function0 thirdArg, Function0 secondArg, h_2 modifier, int mask) {
        this.kind = 5;
        this.firstArg = mitaRoArticle;
        this.changed = changed;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.fourthArg = modifier;
    }

    /**
     * Fixes kind to 7 and places the group detail, question, selected choice id and callback in
     * the slots case 7 passes to QuestionContent in that order, with changed as its second
     * argument.
     */
    public BottomNavigationComposableLambda(QuizUnionQuestionGroupDetail quizUnionQuestionGroupDetail, int changed, QuizUnionQuestion quizUnionQuestion, QuizUnionAnswerChoiceId quizUnionAnswerChoiceId, Function1 fourthArg, int mask) {
        this.kind = 7;
        this.firstArg = quizUnionQuestionGroupDetail;
        this.changed = changed;
        this.secondArg = quizUnionQuestion;
        this.thirdArg = quizUnionAnswerChoiceId;
        this.fourthArg = fourthArg;
    }
}
