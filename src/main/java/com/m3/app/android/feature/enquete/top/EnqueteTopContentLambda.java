/*
 * Holds the arguments for one of eight screen composables in nine shared slots and renders that
 * screen when Compose invokes it with a Composer and an int. Each typed constructor fixes the
 * variant and places its arguments into particular slots, and invoke casts the slots back to the
 * exact parameter types the matching screen expects. The general constructor takes the variant as
 * a parameter and is the only way to reach variant 1 or any value outside 0 to 6. Slot contents
 * differ per variant, so a slot's name says nothing fixed about what it holds.
 */
package com.m3.app.android.feature.enquete.top;

import app.mitaro.MitaRoDetailItem;
import lazyitems.LazyItemContent;

import com.m3.app.android.domain.customizearea.CustomizeArea;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailScreenKt;
import com.m3.app.android.feature.login.LoginScreenKt;
import com.m3.app.android.feature.login.LoginUiState;
import com.m3.app.android.feature.lounge.top.LoungeTopViewModel;
import com.m3.app.android.feature.lounge.top.TopScreenContent;
import com.m3.app.android.feature.elravel.detail.ElraVelDetailScreenKt;
import com.m3.app.android.feature.elravel.detail.ElraVelDetailUiState;
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailKt;
import com.m3.app.android.feature.quiz.question.QuestionsScreenKt;
import com.m3.app.android.feature.quiz.question.QuestionsViewModel;
import com.m3.app.android.feature.quiz.top.QuizTopScreenKt;
import com.m3.app.android.feature.quiz.top.QuizTopViewModel;

import androidx.compose.runtime.Composer;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda shared by several screens; the variant selects the screen and how the held values are cast.
public final class EnqueteTopContentLambda implements kotlin.jvm.functions.Function2 {


    /**
     * Picks the screen in invoke: 0 enquete top, 1 lifestyle detail, 2 login, 3 lounge top, 4
     * ElraVel detail, 5 MitaRo detail, 6 questions, anything else quiz top.
     */
    public final int variant;
    /**
     * state, model and extra are typed Object because they hold a UI state, view model, modifier,
     * CustomizeArea or callback depending on the variant.
     */
    public final Object state;
    public final Object model;
    public final Object extra;
    /**
     * onAction and onDismiss receive a Function1 from every constructor, so invoke passes them to
     * each screen without a cast.
     */
    public final Function1 onAction;
    public final Function1 onDismiss;
    /**
     * onNavigate and onSelect are typed Function because the login and questions constructors
     * store Function0 or Function2 values here; invoke casts them per variant.
     */
    public final Function onNavigate;
    public final Function onSelect;
    public final Function content;


    /**
     * General form: the caller supplies the variant, and the slots fill as state, model, then five
     * Function1 values into onAction, onDismiss, onNavigate, onSelect and extra, with the last
     * callback in content; flags is not kept. A variant whose screen expects other types in these
     * slots ends in a ClassCastException in invoke.
     */
    public EnqueteTopContentLambda(Object obj, Object obj2, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function callbackHolder, int flags, int variant) {
        this.variant = variant;
        this.state = obj;
        this.model = obj2;
        this.onAction = function1;
        this.onDismiss = function12;
        this.onNavigate = function13;
        this.onSelect = function14;
        this.extra = function15;
        this.content = callbackHolder;
    }

    /**
     * Enquete top form, variant 0: the two Function0 values go to model and extra and the
     * Function2 to content, matching how case 0 casts them back.
     */
    public EnqueteTopContentLambda(EnqueteTopUiState enqueteTopUiState, Function1 function1, Function1 function12, Function1 function13, Function1 function14, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function0 function02, int flags) {
        this.variant = 0;
        this.state = enqueteTopUiState;
        this.onAction = function1;
        this.onDismiss = function12;
        this.onNavigate = function13;
        this.onSelect = function14;
        this.model = function0;
        this.content = function2;
        this.extra = function02;
    }

    /**
     * Lounge top form, variant 3: the fifth Function1 is stored in state, not in a callback slot,
     * while the lazy item content and view model sit in model and extra.
     */
    public EnqueteTopContentLambda(Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function2 function2, LazyItemContent lazyItemContent, LoungeTopViewModel loungeTopViewModel, int flags) {
        this.variant = 3;
        this.onAction = function1;
        this.onDismiss = function12;
        this.onNavigate = function13;
        this.onSelect = function14;
        this.state = function15;
        this.content = function2;
        this.model = lazyItemContent;
        this.extra = loungeTopViewModel;
    }

    /**
     * Login form, variant 2: four Function0 values fill model, extra, onSelect and content, so
     * case 2 casts onSelect to Function0 rather than Function1.
     */
    public EnqueteTopContentLambda(LoginUiState loginUiState, kotlin.jvm.functions.Function0 function0, Function1 function1, Function1 function12, kotlin.jvm.functions.Function0 function02, Function1 function13, kotlin.jvm.functions.Function0 function03, kotlin.jvm.functions.Function0 function04, int flags) {
        this.variant = 2;
        this.state = loginUiState;
        this.model = function0;
        this.onAction = function1;
        this.onDismiss = function12;
        this.extra = function02;
        this.onNavigate = function13;
        this.onSelect = function03;
        this.content = function04;
    }

    public EnqueteTopContentLambda(ElraVelDetailUiState elraVelDetailUiState, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, kotlin.jvm.functions.Function0 function03, Function1 function1, Function1 function12, Function1 function13, Function1 function14, int flags) {
        this.variant = 4;
        this.state = elraVelDetailUiState;
        this.model = function0;
        this.extra = function02;
        this.content = function03;
        this.onAction = function1;
        this.onDismiss = function12;
        this.onNavigate = function13;
        this.onSelect = function14;
    }

    /**
     * MitaRo detail form, variant 5: two CustomizeArea values fill model and extra, and the fifth
     * Function1 lands in content.
     */
    public EnqueteTopContentLambda(MitaRoDetailItem mitaRoDetailItem, CustomizeArea customizeArea, CustomizeArea customizeArea2, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, int flags) {
        this.variant = 5;
        this.state = mitaRoDetailItem;
        this.model = customizeArea;
        this.extra = customizeArea2;
        this.onAction = function1;
        this.onDismiss = function12;
        this.onNavigate = function13;
        this.onSelect = function14;
        this.content = function15;
    }

    /**
     * Questions form, variant 6: assignments do not follow parameter order; the second Function1
     * goes to onDismiss, the third Function0 to onNavigate, and the two Function2 values to
     * content and onSelect.
     */
    public EnqueteTopContentLambda(QuestionsViewModel questionsViewModel, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, Function1 function1, Function2 function2, kotlin.jvm.functions.Function0 function03, Function1 function12, Function2 function22, int flags) {
        this.variant = 6;
        this.state = questionsViewModel;
        this.model = function0;
        this.extra = function02;
        this.onAction = function1;
        this.content = function2;
        this.onNavigate = function03;
        this.onDismiss = function12;
        this.onSelect = function22;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts obj to Composer, reads obj2 as a Number without using the int, and
        // passes the a_2.D(1) result as the last argument.
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int changed = androidx.compose.runtime.a_2.D(1);
                // Screen argument order differs from field order: model is passed sixth, content
                // seventh and extra last among the screen inputs.
                EnqueteTopScreenKt.EnqueteTopScreen((EnqueteTopUiState) this.state, this.onAction, this.onDismiss, (Function1) this.onNavigate, (Function1) this.onSelect, (kotlin.jvm.functions.Function0) this.model, (Function2) this.content, (kotlin.jvm.functions.Function0) this.extra, composer, changed);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed2 = androidx.compose.runtime.a_2.D(1);
                // Reached only through the general constructor; model is cast to the Compose
                // modifier type h_2, and extra and content to Function1.
                LifestyleDetailScreenKt.LifestyleDetailScreen((LifestyleDetailContract.LifestyleDetailState) this.state, (androidx.compose.ui.h_2) this.model, this.onAction, this.onDismiss, (Function1) this.onNavigate, (Function1) this.onSelect, (Function1) this.extra, (Function1) this.content, composer2, changed2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed3 = androidx.compose.runtime.a_2.D(1);
                LoginScreenKt.LoginScreen((LoginUiState) this.state, (kotlin.jvm.functions.Function0) this.model, this.onAction, this.onDismiss, (kotlin.jvm.functions.Function0) this.extra, (Function1) this.onNavigate, (kotlin.jvm.functions.Function0) this.onSelect, (kotlin.jvm.functions.Function0) this.content, composer3, changed3);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed4 = androidx.compose.runtime.a_2.D(1);
                // The lounge screen takes the callback held in state fifth, after the four named
                // callbacks, then content, model and extra.
                TopScreenContent.LoungeTopScreen(this.onAction, this.onDismiss, (Function1) this.onNavigate, (Function1) this.onSelect, (Function1) this.state, (Function2) this.content, (LazyItemContent) this.model, (LoungeTopViewModel) this.extra, composer4, changed4);
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed5 = androidx.compose.runtime.a_2.D(1);
                ElraVelDetailScreenKt.ElraVelDetailContent((ElraVelDetailUiState) this.state, (kotlin.jvm.functions.Function0) this.model, (kotlin.jvm.functions.Function0) this.extra, (kotlin.jvm.functions.Function0) this.content, this.onAction, this.onDismiss, (Function1) this.onNavigate, (Function1) this.onSelect, composer5, changed5);
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed6 = androidx.compose.runtime.a_2.D(1);
                MitaRoDetailKt.MitaRoDetail((MitaRoDetailItem) this.state, (CustomizeArea) this.model, (CustomizeArea) this.extra, this.onAction, this.onDismiss, (Function1) this.onNavigate, (Function1) this.onSelect, (Function1) this.content, composer6, changed6);
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed7 = androidx.compose.runtime.a_2.D(1);
                // Arguments are passed back in the constructor's parameter order, undoing the
                // shuffled assignments made for variant 6.
                QuestionsScreenKt.QuestionsScreen((QuestionsViewModel) this.state, (kotlin.jvm.functions.Function0) this.model, (kotlin.jvm.functions.Function0) this.extra, this.onAction, (Function2) this.content, (kotlin.jvm.functions.Function0) this.onNavigate, this.onDismiss, (Function2) this.onSelect, composer7, changed7);
                return Unit.INSTANCE;
            default:
                Composer composer8 = (Composer) obj;
                ((Number) obj2).intValue();
                int changed8 = androidx.compose.runtime.a_2.D(1);
                // Renders the quiz top screen for any variant outside 0 to 6, expecting a
                // QuizTopViewModel in state and a Function2 in content.
                QuizTopScreenKt.QuizTopScreen((QuizTopViewModel) this.state, (kotlin.jvm.functions.Function0) this.model, this.onAction, this.onDismiss, (Function1) this.onNavigate, (Function1) this.onSelect, (Function1) this.extra, (Function2) this.content, composer8, changed8);
                return Unit.INSTANCE;
        }
    }


}
