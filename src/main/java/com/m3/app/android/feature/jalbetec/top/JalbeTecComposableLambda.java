/*
 * A composable content function that calls one of eleven composables, chosen by caseIndex, with
 * two stored arguments, the Composer and a changed value. The three constructors differ only in
 * parameter order, and each one stores caseIndex, flags, arg0 and arg1. invoke casts arg0 and arg1
 * to whatever types the chosen composable takes. flags has two roles: in cases 3, 4, 7 and 9 it is
 * passed as a plain int argument, and in every other case it is OR-ed with 1 to form the changed
 * value.
 */
package com.m3.app.android.feature.jalbetec.top;

import android.net.Uri;

import androidx.compose.runtime.Composer;

import app.lifestyle.top.LifestyleRankingArticle;
import app.mitaro.MitaRoRankingArticle;
import app.mitaro.MitaRoSeries;
import app.quiz.result.QuizQuestionResult;
import app.quiz.result.QuizUnionQuestionResult;
import app.quiz.result.QuizUnionQuestionResultLink;
import app.ui.components2.UrlImageKt;

import com.m3.app.android.feature.dailymission.component.MilestoneBonusDialogKt;
import com.m3.app.android.feature.dailymission.component.WeeklyBonusDialogKt;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailKt;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailKt;
import com.m3.app.android.feature.quiz.result.QuestionResultItemKt;
import com.m3.app.android.feature.quiz.unionresult.QuestionResultRowKt;
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultScreenKt;

import dailymission.DailyMissionMilestoneBonus;
import dailymission.DailyMissionWeeklyBonus;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class JalbeTecComposableLambda implements Function2 {

    /**
     * Untyped, so one class can carry bonuses, articles, a list, quiz results or a Uri. If the
     * value does not match caseIndex, the error only shows up as a ClassCastException inside
     * invoke.
     */
    public final Object arg0;
    public final Object arg1;
    /**
     * For example, with flags = 4, case 0 passes a_2.D(5), since 4 | 1 = 5. Case 3 instead gives 4
     * to RankingArticleItem as an argument and passes a_2.D(1).
     */
    public final int flags;

    public final int caseIndex;

    public JalbeTecComposableLambda(Object arg0, int flags, Function0 callback, int $changed1, int caseIndex) {
        this.caseIndex = caseIndex;
        this.arg0 = arg0;
        this.flags = flags;
        this.arg1 = callback;
    }

    public JalbeTecComposableLambda(int flags, Object arg0, Function0 arg1, int $changed1, int caseIndex) {
        this.caseIndex = caseIndex;
        this.flags = flags;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    /**
     * This is the only constructor whose arg1 parameter is not typed Function0. Cases 5, 6 and 8
     * cast arg1 to Function1, and the default case casts it to a non-function type.
     */
    public JalbeTecComposableLambda(int flags, int caseIndex, Object arg0, Object arg1) {
        this.caseIndex = caseIndex;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        Integer $changed = (Integer) changedArg;
        // Each caseIndex selects one of the merged lambda bodies.
        switch (caseIndex) {
            case 0 -> {
                // A null changedArg throws at this unboxing, before the composable is called. The
                // same holds in every branch.
                $changed.intValue();
                JalbeTecTopScreenKt.CategoryHeader((androidx.compose.foundation.lazy.b_2) this.arg0, (String) this.arg1, composer, androidx.compose.runtime.a_2.D(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 1 -> {
                $changed.intValue();
                MilestoneBonusDialogKt.MilestoneBonusDialog((DailyMissionMilestoneBonus) this.arg0, (Function0) this.arg1, composer, androidx.compose.runtime.a_2.D(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 2 -> {
                $changed.intValue();
                WeeklyBonusDialogKt.WeeklyBonusDialog((DailyMissionWeeklyBonus) this.arg0, (Function0) this.arg1, composer, androidx.compose.runtime.a_2.D(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 3 -> {
                $changed.intValue();
                // flags goes in as RankingArticleItem's int argument, so the changed value is the
                // fixed a_2.D(1) rather than anything built from flags.
                LifestyleDetailKt.RankingArticleItem((LifestyleRankingArticle) this.arg0, this.flags, (Function0) this.arg1, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            }
            case 4 -> {
                $changed.intValue();
                MitaRoDetailKt.RankingArticleItem((MitaRoRankingArticle) this.arg0, this.flags, (Function0) this.arg1, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            }
            case 5 -> {
                $changed.intValue();
                MitaRoDetailKt.SeriesSection((MitaRoSeries) this.arg0, (Function1) this.arg1, composer, androidx.compose.runtime.a_2.D(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 6 -> {
                $changed.intValue();
                // arg0 must be an ArrayList itself; any other List implementation fails this cast.
                MitaRoDetailKt.LatestArticleList((ArrayList) this.arg0, (Function1) this.arg1, composer, androidx.compose.runtime.a_2.D(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 7 -> {
                $changed.intValue();
                QuestionResultItemKt.QuestionResultItem(this.flags, (QuizQuestionResult) this.arg0, (Function0) this.arg1, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            }
            case 8 -> {
                $changed.intValue();
                UnionQuestionGroupResultScreenKt.ResultLinkRow((QuizUnionQuestionResultLink) this.arg0, (Function1) this.arg1, composer, androidx.compose.runtime.a_2.D(this.flags | 1));
                return Unit.INSTANCE;
            }
            case 9 -> {
                $changed.intValue();
                QuestionResultRowKt.QuestionResultRow(this.flags, (QuizUnionQuestionResult) this.arg0, (Function0) this.arg1, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            }
            default -> {
                $changed.intValue();
                // Any caseIndex outside 0 to 9 lands here, and it expects arg0 to be a Uri and
                // arg1 an h_2.a_2 value.
                UrlImageKt.UrlImage((Uri) this.arg0, (androidx.compose.ui.h_2.a_2) this.arg1, composer, androidx.compose.runtime.a_2.D(this.flags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
