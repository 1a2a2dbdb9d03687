/*
 * Holds four captured values and a selector, and when invoked with a Composer calls one of thirty
 * composable functions with those values in the order that function expects. Each constructor
 * overload maps its arguments onto first, second, third and fourth in its own order, and either
 * takes the selector as a parameter or fixes it at 0, 20 or 26. invoke then casts the slots back
 * to the parameter types of the composable chosen by classId and passes the Composer along with a
 * changed-flags value. No constructor checks the slot types against the selected case, so a
 * mismatch shows up only as a ClassCastException when invoke runs.
 */
package com.m3.app.android.feature.campaign.filter;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.google.accompanist.web.WebViewNavigator;
import com.m3.app.android.domain.braviro.model.BraviRoListItem;
import com.m3.app.android.domain.modal.TelvanorModalContent;
import com.m3.app.android.domain.cytevan.model.CyteVanPrize;
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId;
import com.m3.app.android.feature.chiken.top.ChikenTopScreenKt;
import com.m3.app.android.feature.chiken.top.ChikenTopViewModel;
import com.m3.app.android.feature.clinic.top.ClinicTopScreenKt;
import com.m3.app.android.feature.clinic.top.ClinicTopViewModel;
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayoutKt;
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationViewModel;
import com.m3.app.android.feature.campaign.sort.CampaignSortScreenKt;
import com.m3.app.android.feature.fenvozo.top.FenvoZoTopScreenKt;
import com.m3.app.android.feature.fenvozo.top.FenvoZoTopViewModel;
import com.m3.app.android.feature.enquete.top.EnqueteTopScreenKt;
import com.m3.app.android.feature.enquete.top.EnqueteTopViewModel;
import com.m3.app.android.feature.login.LoginScreenKt;
import com.m3.app.android.feature.login.LoginViewModel;
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListScreenKt;
import com.m3.app.android.feature.lounge.grouplist.LoungeGroupListUiState;
import com.m3.app.android.feature.m2plus.search.SearchScreenKt;
import com.m3.app.android.feature.m2plus.search.SearchViewModel;
import com.m3.app.android.feature.elravel.top.ElraVelTopScreenKt;
import com.m3.app.android.feature.elravel.top.ElraVelTopViewModel;
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopScreenKt;
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModel;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpScreenKt;
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpViewModel;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionScreenKt;
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionViewModel;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpScreenKt;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpViewModel;
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopScreenKt;
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopViewModel;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopSections;
import com.m3.app.android.feature.privoza.top.PrivoZaTopKt;
import com.m3.app.android.feature.privoza.top.PrivoZaTopViewModel;
import com.m3.app.android.feature.cytevan.top.prizelistcategory.PrizeCategoryItemsKt;
import com.m3.app.android.feature.cytevan.top.topcategory.CategoryComposables;
import com.m3.app.android.feature.quiz.common.QuizChoiceList;
import com.m3.app.android.feature.todo.TodoAdditionalKt;
import com.m3.app.android.feature.todo.TodoItemRowKt;
import com.m3.app.feature.telvanor.detail.TelvanorDetailWebViewKt;
import com.m3.app.shared.feature.eop.EopSlotA;

import app.about.AboutAppContent;
import bottomnav.BottomNavigationState;
import callback.CallbackHolder;
import app.ui.compose.CampaignSortUiState;
import content.LazyItemContent;
import app.modal.compose.TelvanorModalHost;
import app.navigation.DeepLinkHandler;
import app.cytevan.CyteVanStatusUpActionPointStatus;
import app.ui.section.DigestComposables;
import app.ui.section.PrizeComposablesKt;
import app.theme2.AppColors;
import app.theme2.AppShapes;
import app.theme2.AppTheme;
import app.theme2.AppTypography;
import app.news.thumbnail.ThumbnailUrlBuilder;
import todo.NotEmptyTodoItem;
import todo.TodoListItem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda shared by several composables; classId picks which composable is invoked again.
public final class ScreenContentLambda implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 28 each name a specific composable, and every
     * other value, negative ones included, falls to the default branch that renders PrizeItem.
     */
    public final int classId;
    /**
     * Generic slot whose runtime type depends on classId, for example a LoungeGroupListUiState for
     * 7, a String for 9 and an EopSlotA for 26. The field names say nothing about argument
     * position; each case decides where this slot goes in its call.
     */
    public final Object third;
    /**
     * Often a Function1 callback, but case 18 reads it as a Uri and case 19 as a String, so only
     * the case that reads it fixes its type.
     */
    public final Object second;
    /**
     * Usually a Function0 or a view model. Cases 16 and 20 read it as the List of items and pass
     * it as the first argument.
     */
    public final Object first;
    /**
     * Often holds the view model, a Modifier or a trailing callback. Cases 3 and 25 cast it to
     * ComposableLambdaImpl and pass it as the content lambda.
     */
    public final Object fourth;

    /**
     * General overload that puts function0 in first, function1 in second, value in third and extra
     * in fourth. Case 6 reads exactly this layout, so LoginScreen receives function1, function0,
     * value and extra in that order.
     */
    public ScreenContentLambda(int changed, int id, Object value, Object extra, Function0 function0, Function1 function1) {
        this.classId = id;
        this.third = value;
        this.second = function1;
        this.first = function0;
        this.fourth = extra;
    }

    /**
     * Takes the Composer as obj and does not read obj2. It redraws the composable picked by
     * classId with the captured slots and returns Unit.INSTANCE from every branch. obj is cast to
     * Composer in every branch, so any other object throws before the composable runs.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The slot order differs per case because each composable declares its parameters
        // differently. A new case must be paired with a constructor that stores its arguments in
        // the slots that case reads. The final argument is updateChangedFlags applied to a
        // constant written per case: 1 for most, 3073 for cases 3, 19, 20 and 25, and 65 for case
        // 28.
        switch (this.classId) {
            case 0:
                // Reads the layout written by the constructor that fixes classId at 0: first as
                // Function0, second as Function1, fourth as CampaignFilterViewModel and third as
                // Function1.
                CampaignFilterKt.CampaignFilterScreen((Function0) this.first, (Function1) this.second, (CampaignFilterViewModel) this.fourth, (Function1) this.third, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                ChikenTopScreenKt.ChikenTopScreen((ChikenTopViewModel) this.first, (Function1) this.second, (Function1) this.third, (Function2) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                ClinicTopScreenKt.ClinicTopScreen((ClinicTopViewModel) this.first, (Function1) this.second, (Function1) this.third, (Function2) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                // Reads the four slots in positional order, matching the overload that stores
                // value to value4 in first to fourth.
                BottomNavigationLayoutKt.BottomNavigationLayout((BottomNavigationState) this.first, (Modifier) this.second, (BottomNavigationViewModel) this.third, (ComposableLambdaImpl) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
            case 4:
                FenvoZoTopScreenKt.FenvoZoTopViewModelScreen((Function0) this.first, (Function1) this.second, (Function2) this.third, (FenvoZoTopViewModel) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 5:
                EnqueteTopScreenKt.EnqueteTopScreen((EnqueteTopViewModel) this.first, (Function1) this.second, (Function1) this.third, (Function2) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 6:
                LoginScreenKt.LoginScreen((Function1) this.second, (Function0) this.first, (Function0) this.third, (LoginViewModel) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 7:
                LoungeGroupListScreenKt.LoungeGroupListContent((LoungeGroupListUiState) this.third, (Function0) this.first, (Function1) this.second, (Function0) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 8:
                SearchScreenKt.SearchScreen((Function0) this.first, (Function1) this.second, (Function1) this.third, (SearchViewModel) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 9:
                // Calls a different function of the same SearchScreenKt class as case 8. The
                // String sits in third, where the overload taking Object value, Function0,
                // Function1, Function0 stores it.
                SearchScreenKt.SearchAppBar((String) this.third, (Function1) this.second, (Function0) this.first, (Function0) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 10:
                ElraVelTopScreenKt.ElraVelTopScreen((Function1) this.second, (Function2) this.first, (Function2) this.third, (ElraVelTopViewModel) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 11:
                OnePointDetailTopScreenKt.OnePointDetailTopScreen((OnePointDetailTopViewModel) this.first, (Function1) this.second, (LazyItemContent) this.third, (Function2) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 12:
                // Example: new ScreenContentLambda(vm, back, onA, onB, 0, 12) stores vm in fourth,
                // back in first, onA in second and onB in third. invoke(composer, x) then calls
                // PremiumLpScreen(vm, back, onA, onB, composer, updateChangedFlags(1)).
                PremiumLpScreenKt.PremiumLpScreen((PremiumLpViewModel) this.fourth, (Function0) this.first, (Function1) this.second, (Function1) this.third, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 13:
                SearchConditionScreenKt.SearchConditionScreen((SearchConditionViewModel) this.fourth, (Function0) this.first, (Function1) this.second, (Function1) this.third, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 14:
                TestPremiumLpScreenKt.TestPremiumLpScreen((TestPremiumLpViewModel) this.fourth, (Function0) this.first, (Function1) this.second, (Function1) this.third, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 15:
                PharmacistCommunityTopScreenKt.PharmacistCommunityTopScreen((Function1) this.second, (Function1) this.third, (Function2) this.first, (PharmacistCommunityTopViewModel) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 16:
                // fourth is cast to Modifier.Companion rather than Modifier, so only the companion
                // object itself passes this cast. A chained Modifier stored here throws
                // ClassCastException.
                PharmacistTopSections.renderRankingList((List) this.first, (Function1) this.second, (Function1) this.third, (Modifier.Companion) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 17:
                PrivoZaTopKt.PrivoZaTopScreen((Function1) this.second, (Function1) this.third, (Function2) this.first, (PrivoZaTopViewModel) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 18:
                PrizeCategoryItemsKt.PrizeCategoryItem((Uri) this.second, (String) this.third, (Function0) this.first, (Modifier) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 19:
                CategoryComposables.CategoryCard((String) this.second, (CyteVanStatusUpActionPointStatus) this.third, (Function0) this.first, (Modifier) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
            case 20:
                // Matches the constructor that fixes classId at 20, which stores choices in first,
                // the selected id in third and the callback in second.
                QuizChoiceList.ChoiceList((List) this.first, (QuizAnswerChoiceId) this.third, (Function1) this.second, (Modifier) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
            case 21:
                TodoAdditionalKt.AdditionalTodoSection((NotEmptyTodoItem) this.third, (Function1) this.second, (Function0) this.first, (Modifier) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 22:
                TodoItemRowKt.TodoItemRow((TodoListItem) this.second, (Function0) this.first, (Function0) this.third, (Modifier) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 23:
                // first must be a Function0 here. When the overload taking two CallbackHolder
                // values fills first, that holder has to implement Function0 for this cast to
                // succeed.
                TelvanorDetailWebViewKt.TelvanorDetailWebView((com.google.accompanist.web.k_2) this.second, (WebViewNavigator) this.third, (Function0) this.first, (DeepLinkHandler) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 24:
                CampaignSortScreenKt.CampaignSortContent((CampaignSortUiState) this.third, (Function0) this.first, (Function1) this.second, (Function0) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 25:
                // Positional case: colors, typography and shapes come from first to third, and the
                // theme content lambda comes from fourth.
                AppTheme.Theme((AppColors) this.first, (AppTypography) this.second, (AppShapes) this.third, (ComposableLambdaImpl) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(3073));
                return Unit.INSTANCE;
            case 26:
                // Pairs only with the constructor that fixes classId at 26, which stores the slot
                // in third, callbacks in first and fourth, and the Function1 in second.
                AboutAppContent.AboutAppScreen((EopSlotA) this.third, (Function0) this.first, (Function0) this.fourth, (Function1) this.second, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 27:
                TelvanorModalHost.TelvanorModal((TelvanorModalContent) this.second, (Function0) this.first, (Function0) this.third, (Modifier) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 28:
                // Passes 65 to updateChangedFlags, a constant used by no other case.
                DigestComposables.DigestItem((BraviRoListItem) this.second, (ThumbnailUrlBuilder) this.third, (Function0) this.first, (Function0) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(65));
                return Unit.INSTANCE;
            default:
                // Reached for any classId outside 0 to 28. Every branch returns Unit.INSTANCE, so
                // an out-of-range id still renders PrizeItem, and the slots must then hold a
                // CyteVanPrize and the matching types.
                PrizeComposablesKt.PrizeItem((CyteVanPrize) this.second, (Function0) this.first, (Function0) this.third, (Modifier) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes classId at 26 and lays out the slots for AboutAppScreen, so the caller does not pass a
     * selector.
     */
    public ScreenContentLambda(EopSlotA slot, Function0 function0, Function0 function02, Function1 function1, int changed) {
        this.classId = 26;
        this.third = slot;
        this.first = function0;
        this.fourth = function02;
        this.second = function1;
    }

    /**
     * Puts value in second, the two holders in first and third, and extra in fourth. The holders
     * must be instances of whatever type the chosen case casts those slots to, for instance
     * Function0 for both in case 27.
     */
    public ScreenContentLambda(Object value, CallbackHolder holder, CallbackHolder holder2, Object extra, int changed, int id) {
        this.classId = id;
        this.second = value;
        this.first = holder;
        this.third = holder2;
        this.fourth = extra;
    }

    /**
     * Puts value in second, value2 in third, the holder in first and extra in fourth. This is the
     * layout cases 18, 19, 23 and 28 read, with the holder cast to Function0.
     */
    public ScreenContentLambda(Object value, Object value2, CallbackHolder holder, Object extra, int changed, int id) {
        this.classId = id;
        this.second = value;
        this.third = value2;
        this.first = holder;
        this.fourth = extra;
    }

    /**
     * Stores the arguments in first to fourth in order, the layout read by cases such as 1, 2, 3,
     * 5, 11, 16 and 25.
     */
    public ScreenContentLambda(Object value, Object value2, Object value3, Object value4, int changed, int id) {
        this.classId = id;
        this.first = value;
        this.second = value2;
        this.third = value3;
        this.fourth = value4;
    }

    /**
     * Puts value in third and the trailing Function0 in fourth, matching cases 7, 9 and 24, which
     * pass a state or string plus three callbacks.
     */
    public ScreenContentLambda(Object value, Function0 function0, Function1 function1, Function0 function02, int changed, int id) {
        this.classId = id;
        this.third = value;
        this.first = function0;
        this.second = function1;
        this.fourth = function02;
    }

    /**
     * Puts value in fourth and the second Function1 in third, matching cases 8, 12, 13 and 14,
     * where the view model is read from fourth.
     */
    public ScreenContentLambda(Object value, Function0 function0, Function1 function1, Function1 function12, int changed, int id) {
        this.classId = id;
        this.fourth = value;
        this.first = function0;
        this.second = function1;
        this.third = function12;
    }

    /**
     * Fixes classId at 20. The stored layout is the one case 20 passes to ChoiceList: choices
     * first, callback second, selected id third, modifier fourth.
     */
    public ScreenContentLambda(List choices, QuizAnswerChoiceId selectedChoiceId, Function1 function1, Modifier modifier, int changed) {
        this.classId = 20;
        this.first = choices;
        this.third = selectedChoiceId;
        this.second = function1;
        this.fourth = modifier;
    }

    /**
     * Fixes classId at 0. The view model goes to fourth and the second Function1 to third, where
     * case 0 reads them.
     */
    public ScreenContentLambda(Function0 function0, Function1 function1, CampaignFilterViewModel campaignFilterViewModel, Function1 function12, int changed) {
        this.classId = 0;
        this.first = function0;
        this.second = function1;
        this.fourth = campaignFilterViewModel;
        this.third = function12;
    }
}
