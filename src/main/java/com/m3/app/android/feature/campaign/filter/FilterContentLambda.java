/*
 * Packages one of ten Compose screens or content blocks as a Function2 that runs later with a
 * Composer. invoke switches on kind, using 0 to 8 for named cases and anything else for the item
 * list, and passes target, onSelect and three generic slots to that composable. The meaning of
 * each slot changes per kind, and each constructor writes its arguments into the fields in a
 * different order. A constructor must therefore be paired with kinds whose argument order it
 * matches. The first constructor fixes kind 2, and the others read kind from their last argument,
 * so a mismatched kind and payload fails with a ClassCastException when invoked.
 */
package com.m3.app.android.feature.campaign.filter;

import app.quiz.result.QuizUnionQuestionResult;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.m3.app.android.feature.braviro.top.BraviRoTopScreenKt;
import com.m3.app.android.feature.braviro.top.BraviRoTopViewModel;
import com.m3.app.android.feature.lounge.top.recommended.RecommendedCategoryContentKt;
import com.m3.app.android.feature.lounge.top.recommended.RecommendedCategoryUiState;
import com.m3.app.android.feature.m2plus.top.M2PlusTopScreenKt;
import com.m3.app.android.feature.m2plus.top.M2PlusTopViewModel;
import com.m3.app.android.feature.elravel.detail.ElraVelArticleKt;
import com.m3.app.android.feature.elravel.detail.ElraVelArticleUiState;
import com.m3.app.android.feature.news.top.NewsTopContract;
import com.m3.app.android.feature.news.top.NewsTopScreenKt;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailScreenKt;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailViewModel;
import com.m3.app.android.feature.quiz.unionexplanation.ExplanationContent;
import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsScreenKt;
import com.m3.app.android.feature.quiz.unionexplanation.UnionQuestionGroupExplanationsViewModel;

import callback.CallbackHolder;

import itemlist.ItemListKt;

import options.ListOptions;

import thumbnail.ThumbnailUrlBuilder;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FilterContentLambda implements Function2 {
    /**
     * Chooses the composable in invoke. Values outside 0 to 8 go to the default ItemList branch.
     */
    public final int kind;
    public final Function1 onSelect;
    public final Object target;
    /**
     * slot1, slot2 and slot3 carry untyped arguments whose type depends on kind. For example,
     * slot3 is a Function0 for kind 0, a Function2 for kind 5 and a ComposableLambdaImpl for kind
     * 7.
     */
    public final Object slot1;
    public final Object slot2;
    public final Object slot3;

    /**
     * Stores its arguments in the order RecommendedCategoryContent takes them in case 2: target,
     * onSelect, slot1, slot2, slot3.
     */
    public FilterContentLambda(RecommendedCategoryUiState recommendedCategoryUiState, Function1 function1, Function1 function12, Function1 function13, Function0 function0, int i) {
        this.kind = 2;
        this.target = recommendedCategoryUiState;
        this.onSelect = function1;
        this.slot1 = function12;
        this.slot2 = function13;
        this.slot3 = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.target;
        Function1 function1 = this.onSelect;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Arguments go in the order target, slot3, onSelect, slot1, slot2, which is the
                // same layout the last constructor in the class fills in.
                CampaignFilterKt.CampaignFilterContent((CampaignFilterUiState) obj3, (Function0) this.slot3, this.onSelect, (Function0) this.slot1, (Function0) this.slot2, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                // Kinds 1, 3 and 5 pass onSelect first and then target, slot3, slot1, slot2. This
                // matches the constructor whose first parameter is a Function1.
                BraviRoTopScreenKt.BraviRoTopScreen(this.onSelect, (Function2) obj3, (Function0) this.slot3, (Function2) this.slot1, (BraviRoTopViewModel) this.slot2, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(1);
                RecommendedCategoryContentKt.RecommendedCategoryContent((RecommendedCategoryUiState) obj3, function1, (Function1) this.slot1, (Function1) this.slot2, (Function0) this.slot3, composer3, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(1);
                M2PlusTopScreenKt.M2PlusTopScreen(function1, (Function1) obj3, (Function0) this.slot3, (Function2) this.slot1, (M2PlusTopViewModel) this.slot2, composer4, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(1);
                ElraVelArticleKt.ArticleContent((ElraVelArticleUiState) obj3, (Function0) this.slot3, function1, (Function1) this.slot1, (Function1) this.slot2, composer5, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(1);
                NewsTopScreenKt.NewsTopScreen(this.onSelect, (Function2) obj3, (Function2) this.slot3, (ThumbnailUrlBuilder) this.slot1, (NewsTopContract) this.slot2, composer6, updateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(1);
                OnePointDetailDetailScreenKt.OnePointDetailContent((OnePointDetailDetailViewModel.OnePointDetailItems) obj3, (androidx.compose.ui.h_2) this.slot3, function1, (Function1) this.slot1, (Function1) this.slot2, composer7, updateChangedFlags7);
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Number) obj2).intValue();
                // Only this case passes 49 instead of 1 into updateChangedFlags, so the flags it
                // sends on differ from those of every other branch.
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(49);
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.slot3;
                androidx.compose.ui.h_2.a_2 element = (androidx.compose.ui.h_2.a_2) this.slot2;
                QuizUnionQuestionResult quizUnionQuestionResult = (QuizUnionQuestionResult) obj3;
                String str = (String) this.slot1;
                // Here slot1 is a String placed third and onSelect goes fourth. The constructor
                // that takes a target, a CallbackHolder, an Object and then a Function1 stores
                // them in this layout, which kind 8 shares.
                ExplanationContent.showExplanation(quizUnionQuestionResult, composableLambdaImpl, str, function1, element, composer8, updateChangedFlags8);
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(1);
                Function1 function12 = (Function1) this.slot2;
                Function0 function0 = (Function0) this.slot3;
                Function0 function02 = (Function0) this.slot1;
                // Kind 8 reads slot3 and slot1 as Function0 and slot2 as Function1. The same
                // constructor used for kind 7 must therefore carry callbacks in those slots here,
                // not a composable lambda and a String.
                UnionQuestionGroupExplanationsScreenKt.UnionQuestionGroupExplanationsScreen((UnionQuestionGroupExplanationsViewModel) obj3, function0, function02, function1, function12, composer9, updateChangedFlags9);
                return Unit.INSTANCE;
            // Reached for any kind not matched above, including negative values and anything above
            // 8.
            default:
                Composer composer10 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(1);
                ItemListKt.ItemList((List) obj3, (Function0) this.slot3, function1, (Function1) this.slot1, (ListOptions) this.slot2, composer10, updateChangedFlags10);
                return Unit.INSTANCE;
        }
    }

    /**
     * Lays the fields out as onSelect, target, slot3, slot1, slot2, matching the onSelect-first
     * calls in kinds 1, 3 and 5. For kind 5, for example, slot1 must then hold a
     * ThumbnailUrlBuilder and slot2 a NewsTopContract.
     */
    public FilterContentLambda(Function1 function1, CallbackHolder callbackHolder, CallbackHolder callbackHolder2, Object obj, androidx.lifecycle.e_2 delegateContentsDry, int i, int i2) {
        this.kind = i2;
        this.onSelect = function1;
        this.target = callbackHolder;
        this.slot3 = callbackHolder2;
        this.slot1 = obj;
        this.slot2 = delegateContentsDry;
    }

    /**
     * Lays the fields out as target, slot3, slot1, onSelect, slot2, matching kinds 7 and 8.
     */
    public FilterContentLambda(Object obj, CallbackHolder callbackHolder, Object obj2, Function1 function1, Object obj3, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.slot3 = callbackHolder;
        this.slot1 = obj2;
        this.onSelect = function1;
        this.slot2 = obj3;
    }

    /**
     * Lays the fields out as target, slot3, onSelect, slot1, slot2, matching kinds 0, 4 and 6 and
     * the default ItemList branch.
     */
    public FilterContentLambda(Object obj, Object obj2, Function1 function1, CallbackHolder callbackHolder, Object obj3, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.slot3 = obj2;
        this.onSelect = function1;
        this.slot1 = callbackHolder;
        this.slot2 = obj3;
    }
}
