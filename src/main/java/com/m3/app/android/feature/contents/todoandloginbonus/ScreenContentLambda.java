/*
 * Serves as a single restart lambda for five Compose screens: each constructor records a kind and
 * the arguments of one screen call, and invoke, given a Composer, casts the stored fields back and
 * repeats that call. Fields are shared across kinds, so a field's name only fits the kind 0 call;
 * what a field really holds depends on the constructor that set the kind. The second invoke
 * argument is never read.
 */
package com.m3.app.android.feature.contents.todoandloginbonus;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.m3.app.android.domain.customizearea.CustomizeArea;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailScreenKt;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailViewModelImpl;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopSectionKt2;
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultScreenKt;
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultViewModel;
import com.m3.app.android.feature.search.SearchScreenKt;
import com.m3.app.android.feature.search.SearchViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    // Selects which composable this shared restart lambda calls again.
    public final int $kind;
    /**
     * Typed Object because it stores a TabItem, a view model or a List, depending on the kind.
     */
    public final Object $initialTab;
    public final Function0 $onDismiss;
    public final Function1 $onTabSelected;
    public final Function1 $onItemClick;
    /**
     * These four hold wa.n_2 values for kind 0, and callbacks or CustomizeArea values for the
     * other kinds; invoke casts them back.
     */
    public final Object $articleItems;
    public final Object $opinionItems;
    public final Object $recommendItems;
    public final Object $medicalResourceItems;
    public final Function0 $onRetry;
    /**
     * Holds the view model only for kind 0; every other constructor stores its last Function1
     * here.
     */
    public final Object $viewModel;

    /**
     * Fixes the kind at 0; the changed argument is not stored.
     */
    public ScreenContentLambda(TabItem initialTab, Function0 onDismiss, Function1 onTabSelected, Function1 onItemClick, wa.n_2 articleItems, wa.n_2 opinionItems, wa.n_2 recommendItems, wa.n_2 medicalResourceItems, Function0 onRetry, TodoAndTorveNorViewModel viewModel, int changed) {
        this.$kind = 0;
        this.$initialTab = initialTab;
        this.$onDismiss = onDismiss;
        this.$onTabSelected = onTabSelected;
        this.$onItemClick = onItemClick;
        this.$articleItems = articleItems;
        this.$opinionItems = opinionItems;
        this.$recommendItems = recommendItems;
        this.$medicalResourceItems = medicalResourceItems;
        this.$onRetry = onRetry;
        this.$viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // The mask comes only from the constant 1, whatever mask the captured call had.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        switch (this.$kind) {
            case 0:
                // Kind 0 passes the four item lists in stored order, with onRetry just before the
                // view model.
                TodoAndTorveNorScreenKt.TodoAndTorveNorScreen((TabItem) this.$initialTab, this.$onDismiss, this.$onTabSelected, this.$onItemClick, (wa.n_2) this.$articleItems, (wa.n_2) this.$opinionItems, (wa.n_2) this.$recommendItems, (wa.n_2) this.$medicalResourceItems, this.$onRetry, (TodoAndTorveNorViewModel) this.$viewModel, composer, changed);
                return Unit.INSTANCE;
            case 1:
                // Kind 1 passes onRetry third, right after onDismiss, and ends with the Function1
                // kept in $viewModel.
                LifestyleDetailScreenKt.LifestyleDetailScreen((LifestyleDetailViewModelImpl) this.$initialTab, this.$onDismiss, this.$onRetry, this.$onTabSelected, this.$onItemClick, (Function1) this.$articleItems, (Function1) this.$opinionItems, (Function1) this.$recommendItems, (Function1) this.$medicalResourceItems, (Function1) this.$viewModel, composer, changed);
                return Unit.INSTANCE;
            case 2:
                // Kind 2 reads a List as the first argument, three CustomizeArea values, two
                // Function1 values, and then onRetry last.
                PharmacistTopSectionKt2.PharmacistTopSection((List) this.$initialTab, this.$onDismiss, this.$onTabSelected, this.$onItemClick, (CustomizeArea) this.$articleItems, (CustomizeArea) this.$opinionItems, (CustomizeArea) this.$recommendItems, (Function1) this.$medicalResourceItems, (Function1) this.$viewModel, this.$onRetry, composer, changed);
                return Unit.INSTANCE;
            case 3:
                // Kind 3 passes the Function2 kept in $articleItems before $onItemClick, so the
                // order here differs from the constructor's parameter order.
                UnionQuestionGroupResultScreenKt.UnionQuestionGroupResultScreen((UnionQuestionGroupResultViewModel) this.$initialTab, this.$onDismiss, this.$onRetry, this.$onTabSelected, (Function2) this.$articleItems, this.$onItemClick, (Function1) this.$opinionItems, (Function1) this.$recommendItems, (Function1) this.$medicalResourceItems, (Function1) this.$viewModel, composer, changed);
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 to 3 reaches SearchScreen, so the field types must fit
                // this branch.
                SearchScreenKt.SearchScreen((SearchViewModel) this.$initialTab, this.$onDismiss, this.$onTabSelected, this.$onItemClick, (Function1) this.$articleItems, (Function1) this.$opinionItems, (Function1) this.$recommendItems, (Function1) this.$medicalResourceItems, (Function1) this.$viewModel, this.$onRetry, composer, changed);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes the kind at 1 and keeps the final callback in $viewModel.
     */
    public ScreenContentLambda(LifestyleDetailViewModelImpl viewModel, Function0 onDismiss, Function0 onRetry, Function1 onTabSelected, Function1 onItemClick, Function1 articleItems, Function1 opinionItems, Function1 recommendItems, Function1 medicalResourceItems, Function1 lastCallback, int changed) {
        this.$kind = 1;
        this.$initialTab = viewModel;
        this.$onDismiss = onDismiss;
        this.$onRetry = onRetry;
        this.$onTabSelected = onTabSelected;
        this.$onItemClick = onItemClick;
        this.$articleItems = articleItems;
        this.$opinionItems = opinionItems;
        this.$recommendItems = recommendItems;
        this.$medicalResourceItems = medicalResourceItems;
        this.$viewModel = lastCallback;
    }

    /**
     * Fixes the kind at 3; the Function2 comes before onItemClick to match the order of the call
     * in invoke.
     */
    public ScreenContentLambda(UnionQuestionGroupResultViewModel viewModel, Function0 onDismiss, Function0 onRetry, Function1 onTabSelected, Function2 articleItems, Function1 onItemClick, Function1 opinionItems, Function1 recommendItems, Function1 medicalResourceItems, Function1 lastCallback, int changed) {
        this.$kind = 3;
        this.$initialTab = viewModel;
        this.$onDismiss = onDismiss;
        this.$onRetry = onRetry;
        this.$onTabSelected = onTabSelected;
        this.$articleItems = articleItems;
        this.$onItemClick = onItemClick;
        this.$opinionItems = opinionItems;
        this.$recommendItems = recommendItems;
        this.$medicalResourceItems = medicalResourceItems;
        this.$viewModel = lastCallback;
    }

    /**
     * Takes the kind from the caller, so it serves kind 2 and the SearchScreen default; a kind
     * whose casts do not match the stored values fails with ClassCastException in invoke.
     */
    public ScreenContentLambda(Object initialTab, Function0 onDismiss, Function1 onTabSelected, Function1 onItemClick, Object articleItems, Object opinionItems, Object recommendItems, Function1 medicalResourceItems, Function1 lastCallback, Function0 onRetry, int changed, int kind) {
        this.$kind = kind;
        this.$initialTab = initialTab;
        this.$onDismiss = onDismiss;
        this.$onTabSelected = onTabSelected;
        this.$onItemClick = onItemClick;
        this.$articleItems = articleItems;
        this.$opinionItems = opinionItems;
        this.$recommendItems = recommendItems;
        this.$medicalResourceItems = medicalResourceItems;
        this.$viewModel = lastCallback;
        this.$onRetry = onRetry;
    }
}
