/*
 * Packs an int and two untyped arguments into one composable function that can render any of nine
 * composables from different features. The constructor picks the variant. Invoke casts its first
 * argument to a Composer, casts firstArgument and secondArgument to the types the chosen
 * composable expects, and returns Unit.INSTANCE. The three constructors store the same four fields
 * in different parameter orders, so each variant must be paired with values of the right types or
 * the casts throw ClassCastException.
 */
package com.m3.app.android.feature.fenvozo.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.Modifier;

import com.m3.app.android.domain.trivia.TriviaAnswer;
import com.m3.app.android.feature.news.detail.NewsCommentFormKt;
import com.m3.app.android.feature.onepointdetail.detail.ReadStatusKt;
import com.m3.app.android.feature.valvaro.searchcondition.ValvaRoSearchButtonKt;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailKt;
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultScreenKt;
import com.m3.app.android.feature.trivia.detail.TriviaDetailScreenKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.lifestyle.top.LifestyleSeriesArticle;
import elvarex.ElvaRexContent;
import app.onepointdetail.model.OnePointDetailReadStatus;
import app.quiz.result.QuizUnionQuestionGroupResult;

public final class FenvoZoSearchMultiLambda implements Function2 {
    // Selects which composable is rendered
    public final int variant;
    /**
     * Holds a different type per variant: a String title in variant 0, a click action in variant 3
     * and an ArrayList in variant 6.
     */
    public final Object firstArgument;
    public final Object secondArgument;
    /**
     * Used in two ways: variants 1, 2, 3, 5 and the default pass it as a plain argument, while
     * variants 0, 4, 6 and 7 OR it with 1 before passing it to a_2.D.
     */
    public final int intArgument;

    public FenvoZoSearchMultiLambda(int intArgument, int variant, Object firstArgument, Object secondArgument) {
        this.variant = variant;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
        this.intArgument = intArgument;
    }

    /**
     * Stores the same four fields as the first constructor, with intArgument first and the two
     * objects after it. The next constructor instead puts firstArgument before intArgument.
     */
    public FenvoZoSearchMultiLambda(int intArgument, Object firstArgument, Object secondArgument, int flags, int variant) {
        this.variant = variant;
        this.intArgument = intArgument;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    public FenvoZoSearchMultiLambda(Object firstArgument, int intArgument, Object secondArgument, int flags, int variant) {
        this.variant = variant;
        this.firstArgument = firstArgument;
        this.intArgument = intArgument;
        this.secondArgument = secondArgument;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        switch (this.variant) {
            case 0:
                Integer num = (Integer) obj2;
                num.getClass();
                // Bit 0 is set on the stored int, so an intArgument of 0 yields 1 and one of 6
                // yields 7. A value that already has bit 0 set, such as 5, passes unchanged.
                FenvoZoSearchSectionHeaderKt.sectionHeader((String) this.firstArgument, (Modifier) this.secondArgument, composer, a_2.D(this.intArgument | 1));
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).getClass();
                com.m3.app.android.feature.lifestyle.detail.LifestyleDetailKt.SeriesArticleItem((LifestyleSeriesArticle) this.firstArgument, this.intArgument, (Function0) this.secondArgument, composer, a_2.D(1));
                return Unit.INSTANCE;
            case 2:
                ((Integer) obj2).getClass();
                com.m3.app.android.feature.elvarex.detail.ArticleRowsKt.NumberedArticleItem((ElvaRexContent.Series) this.firstArgument, this.intArgument, (Function0) this.secondArgument, composer, a_2.D(1));
                return Unit.INSTANCE;
            case 3:
                ((Integer) obj2).getClass();
                // Here firstArgument is a Function0 and secondArgument a Modifier, unlike variant
                // 0 where they are a String and a Modifier. The value given to a_2.D is the
                // constant 385 rather than one built from intArgument.
                NewsCommentFormKt.StringResButton(this.intArgument, (Function0) this.firstArgument, (Modifier) this.secondArgument, composer, a_2.D(385));
                return Unit.INSTANCE;
            case 4:
                ((Integer) obj2).getClass();
                ReadStatusKt.ReadStatus((OnePointDetailReadStatus) this.firstArgument, (Modifier.Companion) this.secondArgument, composer, a_2.D(this.intArgument | 1));
                return Unit.INSTANCE;
            case 5:
                ((Integer) obj2).getClass();
                ValvaRoSearchButtonKt.ValvaRoSearchButton(this.intArgument, (String) this.firstArgument, (Function0) this.secondArgument, composer, a_2.D(1));
                return Unit.INSTANCE;
            case 6:
                ((Integer) obj2).getClass();
                MitaRoDetailKt.RankingArticleList((ArrayList) this.firstArgument, (Function1) this.secondArgument, composer, a_2.D(this.intArgument | 1));
                return Unit.INSTANCE;
            case 7:
                ((Integer) obj2).intValue();
                UnionQuestionGroupResultScreenKt.ReviewTypeButtons((QuizUnionQuestionGroupResult) this.firstArgument, (Function1) this.secondArgument, composer, a_2.D(this.intArgument | 1));
                return Unit.INSTANCE;
            // Variant 8 and any higher value land here and render a trivia answer item. Here
            // intArgument is passed as its own argument rather than combined into the flag value.
            default:
                Integer num2 = (Integer) obj2;
                num2.getClass();
                TriviaDetailScreenKt.answerItem((TriviaAnswer) this.firstArgument, this.intArgument, (Modifier) this.secondArgument, composer, a_2.D(1));
                return Unit.INSTANCE;
        }
    }
}
