/*
 * Packs many different Compose content calls into one Function2 class. lambdaId chooses which
 * composable invoke calls, and the six captured fields are generic slots whose meaning depends on
 * that id. Each case casts the slots to the types its composable expects, passes the given
 * composer, and returns Unit. Two constructors fix the id (5 and 2), and the others take it as an
 * argument. Whoever builds an instance must put values in the slots in the order the matching case
 * reads them, because a wrong slot shows up only as a ClassCastException when invoke runs.
 */
package com.m3.app.android.feature.contents.modal;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import wa.n_2;

import com.m3.app.android.domain.common.ProjectPerformanceParameter;
import com.m3.app.android.domain.customizearea.CustomizeArea;
import com.m3.app.android.domain.customizearea.MtBanner;
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterDetailItem;
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter;
import com.m3.app.android.feature.fenvozo.top.FenvoZoTopScreenKt;
import com.m3.app.android.feature.fenvozo.top.FenvoZoTopUiState;
import com.m3.app.android.feature.lounge.nicknameregistration.LoungeNicknameRegistrationScreenKt;
import com.m3.app.android.feature.lounge.nicknameregistration.LoungeNicknameRegistrationUiState;
import com.m3.app.android.feature.m2plus.search.SearchScreenKt;
import com.m3.app.android.feature.m2plus.search.SearchUiState;
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterSection;
import com.m3.app.android.feature.news.detail.NewsDetailComposables2;
import com.m3.app.android.feature.news.detail.NewsDetailUiItem;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailKt;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopItemsKt;
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsScreenKt;
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsViewModel;
import com.m3.app.android.feature.trivia.detail.TriviaDetailScreenKt;
import com.m3.app.android.feature.trivia.detail.TriviaDetailState;
import com.m3.app.feature.telvanor.top.TelvanorTopScreenKt;
import com.m3.app.feature.telvanor.top.TelvanorTopViewModel;

public final class ModalContentComposableLambda implements Function2 {
    /**
     * Selects the branch in invoke; it is final, so one instance always renders the same
     * composable.
     */
    public final int lambdaId;
    /**
     * Generic slot; for example, it holds the UI state in cases 1 to 6 and 10 and the view model
     * in case 9.
     */
    public final Object capturedData;
    public final Object capturedItem;
    public final Object capturedAction;
    /**
     * Declared with a narrower type than the other slots, yet many cases cast it to a Function
     * type.
     */
    public final ja.f_2 capturedCallback;
    public final Object capturedState;
    public final Object capturedLambda;

    /**
     * Fixes the id at 5, the writer-section case, which reads its slots in the same order as this
     * constructor's parameters.
     */
    public ModalContentComposableLambda(ElvaRexWriterDetailItem capturedData, CustomizeArea capturedItem,
            Function1 capturedAction, Function1 capturedCallback, Function1 capturedState, Function0 capturedLambda,
            int changed) {
        this.lambdaId = 5;
        this.capturedData = capturedData;
        this.capturedItem = capturedItem;
        this.capturedAction = capturedAction;
        this.capturedCallback = capturedCallback;
        this.capturedState = capturedState;
        this.capturedLambda = capturedLambda;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Ids 0 to 10 are matched explicitly; any other id runs the telvanor top screen.
        switch (this.lambdaId) {
            // The first argument to ModalScreen comes from capturedLambda, not capturedData, and
            // the next four slots are all cast to one shared type.
            case 0: {
                Composer composer2 = (Composer) composer;
                // Every case passes the result of this same call with 1 as the composable's final
                // flags argument.
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                ModalScreenKt.ModalScreen((Function0) capturedLambda, (n_2) capturedData, (n_2) capturedItem,
                        (n_2) capturedAction, (n_2) capturedCallback, (ModalViewModel) capturedState, composer2,
                        changedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) composer;
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                // Slot order differs from ModalScreen: capturedLambda goes fourth, between the
                // action and callback functions.
                ModalScreenKt.ModalContent((ModalUiState) capturedData, (Function1) capturedItem,
                        (Function1) capturedAction, (Function0) capturedLambda, (Function1) capturedCallback,
                        (Function1) capturedState, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer2 = (Composer) composer;
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                // Here capturedCallback is a Function0 and capturedState a Function2, which
                // matches the types the FenvoZo constructor stores.
                FenvoZoTopScreenKt.FenvoZoTopContent((FenvoZoTopUiState) capturedData, (Function1) capturedItem,
                        (Function0) capturedLambda, (Function1) capturedAction, (Function0) capturedCallback,
                        (Function2) capturedState, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer2 = (Composer) composer;
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                // The two Function0 arguments come from capturedLambda and then capturedState.
                LoungeNicknameRegistrationScreenKt.LoungeNicknameRegistrationContent(
                        (LoungeNicknameRegistrationUiState) capturedData, (Function1) capturedItem,
                        (Function1) capturedAction, (Function1) capturedCallback, (Function0) capturedLambda,
                        (Function0) capturedState, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer2 = (Composer) composer;
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                // capturedLambda is passed second, straight after the search state.
                SearchScreenKt.SearchContent((SearchUiState) capturedData, (Function0) capturedLambda,
                        (Function1) capturedItem, (Function0) capturedAction, (Function1) capturedCallback,
                        (Function0) capturedState, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer2 = (Composer) composer;
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                ElvaRexWriterSection.WriterSection((ElvaRexWriterDetailItem) capturedData,
                        (CustomizeArea) capturedItem, (Function1) capturedAction, (Function1) capturedCallback,
                        (Function1) capturedState, (Function0) capturedLambda, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer2 = (Composer) composer;
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                // capturedItem carries a banner here rather than a function.
                NewsDetailComposables2.NewsDetailItemContent((NewsDetailUiItem) capturedData, (MtBanner) capturedItem,
                        (Function1) capturedAction, (Function1) capturedCallback, (Function0) capturedLambda,
                        (Function0) capturedState, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer2 = (Composer) composer;
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                // The detail parameter sits in capturedLambda and the performance parameter in
                // capturedData, so their order is the reverse of the slot names.
                OnePointDetailDetailKt.OnePointDetailDetail((OnePointDetailDetailParameter) capturedLambda,
                        (ProjectPerformanceParameter) capturedData, (Function1) capturedItem,
                        (Function1) capturedAction, (Function1) capturedCallback,
                        (OnePointDetailViewModel) capturedState, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer2 = (Composer) composer;
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                // The list comes from capturedLambda, and the CustomizeArea sits in
                // capturedAction.
                PharmacistTopItemsKt.PharmacistTopItems((List) capturedLambda, (Function2) capturedData,
                        (Function2) capturedItem, (CustomizeArea) capturedAction, (Function1) capturedCallback,
                        (Function1) capturedState, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer2 = (Composer) composer;
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                // The view model sits in capturedData, followed by two Function0 arguments from
                // capturedLambda and capturedItem.
                QuestionExplanationsScreenKt.QuestionExplanationsScreen((QuestionExplanationsViewModel) capturedData,
                        (Function0) capturedLambda, (Function0) capturedItem, (Function1) capturedAction,
                        (Function1) capturedCallback, (Function1) capturedState, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer2 = (Composer) composer;
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                // The last slot, capturedState, is cast to a non-function UI type instead of a
                // callback.
                TriviaDetailScreenKt.TriviaDetailContent((TriviaDetailState) capturedData, (Function1) capturedItem,
                        (Function1) capturedAction, (Function0) capturedLambda, (Function0) capturedCallback,
                        (androidx.compose.ui.h_2) capturedState, composer2, changedFlags);
                return Unit.INSTANCE;
            }
            // Ids above 10 or below 0 all end here, so a mistyped id shows the telvanor screen or
            // fails on a cast.
            default: {
                Composer composer2 = (Composer) composer;
                int changedFlags = androidx.compose.runtime.a_2.D(1);
                // The view model comes from capturedLambda; the remaining slots are function types
                // of one or two arguments.
                TelvanorTopScreenKt.TelvanorTopScreen((TelvanorTopViewModel) capturedLambda, (Function1) capturedData,
                        (Function1) capturedItem, (Function2) capturedAction, (Function1) capturedCallback,
                        (Function2) capturedState, composer2, changedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Fixes the id at 2; the parameter types match what the FenvoZo case casts each slot to.
     */
    public ModalContentComposableLambda(FenvoZoTopUiState capturedData, Function1 capturedItem,
            Function0 capturedLambda, Function1 capturedAction, Function0 capturedCallback, Function2 capturedState,
            int changed) {
        this.lambdaId = 2;
        this.capturedData = capturedData;
        this.capturedItem = capturedItem;
        this.capturedLambda = capturedLambda;
        this.capturedAction = capturedAction;
        this.capturedCallback = capturedCallback;
        this.capturedState = capturedState;
    }

    /**
     * Takes the id explicitly; capturedLambda is the first parameter here, which matches cases
     * that read the list or view model from it.
     */
    public ModalContentComposableLambda(Object capturedLambda, Object capturedData, ja.f_2 capturedItem,
            Object capturedAction, ja.f_2 capturedCallback, Object capturedState, int changed, int lambdaId) {
        this.lambdaId = lambdaId;
        this.capturedLambda = capturedLambda;
        this.capturedData = capturedData;
        this.capturedItem = capturedItem;
        this.capturedAction = capturedAction;
        this.capturedCallback = capturedCallback;
        this.capturedState = capturedState;
    }

    /**
     * Takes the id explicitly; two Function1 values and then two Function0 values fill the action,
     * callback, lambda and state slots, matching cases such as 3 and 6.
     */
    public ModalContentComposableLambda(Object capturedData, Object capturedItem, Function1 capturedAction,
            Function1 capturedCallback, Function0 capturedLambda, Function0 capturedState, int changed, int lambdaId) {
        this.lambdaId = lambdaId;
        this.capturedData = capturedData;
        this.capturedItem = capturedItem;
        this.capturedAction = capturedAction;
        this.capturedCallback = capturedCallback;
        this.capturedLambda = capturedLambda;
        this.capturedState = capturedState;
    }

    /**
     * Takes the id explicitly; the Function0 goes second, into capturedLambda, matching the search
     * case's argument order.
     */
    public ModalContentComposableLambda(Object capturedData, Function0 capturedLambda, ja.f_2 capturedItem,
            ja.f_2 capturedAction, Function1 capturedCallback, ja.f_2 capturedState, int changed, int lambdaId) {
        this.lambdaId = lambdaId;
        this.capturedData = capturedData;
        this.capturedLambda = capturedLambda;
        this.capturedItem = capturedItem;
        this.capturedAction = capturedAction;
        this.capturedCallback = capturedCallback;
        this.capturedState = capturedState;
    }

    /**
     * Takes the id explicitly; the Function0 goes into capturedLambda after the two Function1
     * slots, matching cases 1 and 10.
     */
    public ModalContentComposableLambda(Object capturedData, Function1 capturedItem, Function1 capturedAction,
            Function0 capturedLambda, ja.f_2 capturedCallback, Object capturedState, int changed, int lambdaId) {
        this.lambdaId = lambdaId;
        this.capturedData = capturedData;
        this.capturedItem = capturedItem;
        this.capturedAction = capturedAction;
        this.capturedLambda = capturedLambda;
        this.capturedCallback = capturedCallback;
        this.capturedState = capturedState;
    }
}
