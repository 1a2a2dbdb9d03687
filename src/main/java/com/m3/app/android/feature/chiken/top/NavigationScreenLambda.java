/*
 * Captures up to seven arguments so that one of seven screen-level composables can be called again
 * with the same values. Each constructor writes its parameters into the slots first through
 * seventh, in the order its target composable expects. invoke then casts each slot back to that
 * composable's parameter type. Because a slot's type depends on the variant, a constructor and its
 * invoke branch must agree on slot order.
 */
package com.m3.app.android.feature.chiken.top;

import android.net.Uri;

import androidx.lifecycle.L_2;

import com.m3.app.android.domain.common.Point;
import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId;
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter;
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel;
import com.m3.app.android.feature.valrevex.top.ValreVexCardKt;
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailScreenKt;
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageDetailViewModelImpl;
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageKt;
import com.m3.app.android.feature.obrivio.messagedetail.ObrivioMessageViewModelImpl;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailScreenKt;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailViewModel;
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailViewContentKt;
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupScreenKt;
import com.m3.app.android.feature.quiz.unionquestion.UnionQuestionGroupViewModel;

import java.io.Serializable;
import java.time.ZonedDateTime;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NavigationScreenLambda implements Function2 {
    // Selects which composable is called again on recomposition.
    public final int variant;
    /**
     * Slot names mark positions only. first is a ChikenTopUiState in variant 0, a Uri in variants
     * 1 and 5, and a view model or parameter object in the others.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * Stores the slots in declaration order, which is the order variants 1 and 5 read them. third
     * is typed Serializable; variant 1 reads it as a String and variant 5 as a Point.ActionPoint.
     */
    public NavigationScreenLambda(Uri first, String second, Serializable third, String fourth, Object fifth, Object sixth, Function0 seventh, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // changedObject is never read. Each composable's last argument comes from a_2.D(1),
        // whatever value the caller supplies.
        androidx.compose.runtime.g_2 composer = (androidx.compose.runtime.g_2) composerObject;
        switch (this.variant) {
            case 0:
                // Variant 0 passes seventh before sixth, matching the constructor that takes
                // ChikenTopUiState.
                ChikenTopScreenKt.ChikenTopContent((ChikenTopUiState) this.first, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, (Function1) this.fifth, (Function0) this.seventh, (Function2) this.sixth, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            case 1:
                ValreVexCardKt.ValreVexCard((Uri) this.first, (String) this.second, (String) this.third, (String) this.fourth, (ZonedDateTime) this.fifth, (Point.ActionPoint) this.sixth, (Function0) this.seventh, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            case 2:
                // Variants 2 and 4 share one argument order: first, seventh, sixth, then second to
                // fifth. This is the parameter order of the constructor that takes L_2 and a
                // variant.
                ObrivioMessageDetailScreenKt.ObrivioMessageDetailScreen((ObrivioMessageDetailViewModelImpl) this.first, (Function0) this.seventh, (Function0) this.sixth, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, (Function1) this.fifth, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            case 3:
                // ObrivioMessage takes fifth, seventh and sixth in non-sequential positions; keep
                // this in step with the variant 3 constructor.
                ObrivioMessageKt.ObrivioMessage((ObrivioDetailParameter) this.first, (ProjectPerformanceParameter) this.fifth, (ObrivioCategoryId) this.seventh, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, (ObrivioMessageViewModelImpl) this.sixth, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            case 4:
                ElvaRexWriterDetailScreenKt.ElvaRexWriterDetailScreen((ElvaRexWriterDetailViewModel) this.first, (Function0) this.seventh, (Function0) this.sixth, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, (Function1) this.fifth, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            case 5:
                OnePointDetailViewContentKt.ViewContentCard((Uri) this.first, (String) this.second, (Point.ActionPoint) this.third, (String) this.fourth, (OnePointDetailLabel) this.fifth, (OnePointDetailLabel) this.sixth, (Function0) this.seventh, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
            // Any variant outside 0 to 5 lands here, so both the fixed 6 and any larger value
            // reach this branch. In this branch fifth is used as the second Function0.
            default:
                UnionQuestionGroupScreenKt.UnionQuestionGroupScreen((UnionQuestionGroupViewModel) this.first, (Function0) this.seventh, (Function0) this.fifth, (Function1) this.second, (Function1) this.third, (Function1) this.fourth, (Function2) this.sixth, composer, androidx.compose.runtime.a_2.D(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Parameter order follows variants 2 and 4 in invoke. The caller's variant decides whether
     * first is cast to ObrivioMessageDetailViewModelImpl or ElvaRexWriterDetailViewModel.
     */
    public NavigationScreenLambda(L_2 first, Function0 seventh, Function0 sixth, Function1 second, Function1 third, Function1 fourth, Function1 fifth, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.seventh = seventh;
        this.sixth = sixth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public NavigationScreenLambda(ObrivioDetailParameter first, ProjectPerformanceParameter fifth, ObrivioCategoryId seventh, Function1 second, Function1 third, Function1 fourth, ObrivioMessageViewModelImpl sixth, int changed) {
        this.variant = 3;
        this.first = first;
        this.fifth = fifth;
        this.seventh = seventh;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.sixth = sixth;
    }

    /**
     * Fixes variant 0 and keeps ChikenTopContent's order, where the Function0 comes before the
     * Function2 and so lands in seventh, then sixth.
     */
    public NavigationScreenLambda(ChikenTopUiState first, Function1 second, Function1 third, Function1 fourth, Function1 fifth, Function0 seventh, Function2 sixth, int changed) {
        this.variant = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.seventh = seventh;
        this.sixth = sixth;
    }

    /**
     * Fixes variant 6, which reaches the default branch. Its two Function0 values land in seventh
     * and fifth, the order UnionQuestionGroupScreen reads them.
     */
    public NavigationScreenLambda(UnionQuestionGroupViewModel first, Function0 seventh, Function0 fifth, Function1 second, Function1 third, Function1 fourth, Function2 sixth, int changed) {
        this.variant = 6;
        this.first = first;
        this.seventh = seventh;
        this.fifth = fifth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.sixth = sixth;
    }
}
