/*
 * Composable lambda that renders a numbered quiz pager for one page. Kind 0 uses the
 * QuestionsScreenKt version and any other kind uses the UnionQuestionGroupScreenKt version. Both
 * receive the same pager state, page and composer.
 */
package com.m3.app.android.feature.quiz.question;

import androidx.compose.foundation.pager.DefaultPagerState;
import androidx.compose.runtime.Composer;

import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class QuestionsPagerContent2 implements Function2<Composer, Integer, Unit> {
    public final int kind;
    public final DefaultPagerState pagerState;
    public final int page;

    /**
     * The second argument is not stored; i becomes the page and i3 becomes the kind.
     */
    public QuestionsPagerContent2(DefaultPagerState state, int i, int i2, int i3) {
        this.kind = i3;
        this.pagerState = state;
        this.page = i;
    }

    @Override
    public final Unit invoke(Composer composer, Integer num) {
        int i = this.kind;
        Composer composer2 = composer;
        // The incoming integer is only unboxed, which throws on null; the value passed on to the
        // callee comes from a_2.D(1) instead.
        num.intValue();
        switch (i) {
            case 0:
                int D = androidx.compose.runtime.a_2.D(1);
                QuestionsScreenKt.QuizNumberPager(this.pagerState, this.page, composer2, D);
                return Unit.INSTANCE;
            default:
                int D2 = androidx.compose.runtime.a_2.D(1);
                UnionQuestionGroupScreenKt.QuizNumberPager(this.pagerState, this.page, composer2, D2);
                return Unit.INSTANCE;
        }
    }
}
