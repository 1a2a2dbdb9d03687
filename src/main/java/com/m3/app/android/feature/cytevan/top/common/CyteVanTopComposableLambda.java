/*
 * One Function2 class serves many composable calls: switchId picks a case in invoke(), which casts
 * three generic slots to the types that case expects and calls one composable with the Composer
 * from invoke's first argument. The second invoke argument is never read, and every case returns
 * Unit.INSTANCE. One constructor is fixed to the quiz question result case, and the other takes
 * the case number and fills the slots from its arguments. Slot contents must match the chosen
 * case, or the casts throw ClassCastException.
 */
package com.m3.app.android.feature.cytevan.top.common;

import callback.Callback;
import app.ui.components.IconTextRow;
import app.cytevan.CyteVanPrizeCategoryGroup;
import app.quiz.result.QuizItem;
import app.quiz.result.QuizQuestionResultItem;
import search.SearchSuggestion;
import app.select.model.SelectListItem;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.Modifier;

import com.m3.app.android.domain.chiken.model.ChikenListItem;
import com.m3.app.android.domain.customizearea.InHouseBanner;
import com.m3.app.android.domain.valrevex.model.ValreVexListItem;
import com.m3.app.android.domain.obrivio.model.ObrivioListItem;
import com.m3.app.android.domain.elravel.model.ElraVelListItem;
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem;
import com.m3.app.android.domain.telvanor.model.TelvanorListItem;
import com.m3.app.android.feature.cytevan.top.prizelistcategory.PrizeCategoryComposables;
import com.m3.app.android.feature.cytevan.top.prizelistcategory.PrizeListCategoryViewKt;
import com.m3.app.android.feature.quiz.common.QuizListKt;
import com.m3.app.android.feature.quiz.result.QuestionResultsScreenKt;
import com.m3.app.android.feature.quiz.top.union.UnionCategoryViewModel;
import com.m3.app.android.feature.quiz.top.union.UnionCategoryScreenKt;
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultScreenKt;
import com.m3.app.android.feature.quiz.unionresult.UnionQuestionGroupResultViewModel;
import com.m3.app.android.feature.setting.contact.ContactScreenKt;
import com.m3.app.android.feature.setting.contact.ContactViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.section.ElraVelSectionKt;
import app.ui.section.ElvaRexSectionKt;
import app.ui.section.TelvanorItemComponents;
import app.ui.section.TelvanorSection;
import app.ui.section.MedicalCooperationComposables;
import app.ui.section.BannerSectionKt;
import app.ui.section.ItemListKt;
import app.ui.section.ChikenTeikeiKigyouItem;
import app.ui.section.ChikenTopItemViews;

public final class CyteVanTopComposableLambda implements Function2 {

    // Selects which composable this shared lambda class invokes.
    public final int switchId;
    /**
     * Slot layout depends on the case: a callback and a modifier for cases 0 to 3, 6 and 8; two
     * callbacks for cases 5, 7, 9 to 16 and the default; and three data values for case 4. In
     * every case thirdArg carries the data, view model or state that the composable receives.
     */
    public final Object firstArg, secondArg, thirdArg;

    @Override
    public Object invoke(Object composerObject, Object unused) {
        // Each case computes its flags with a_2.D from a fixed constant, 385 in cases 0, 1 and 3
        // and 1 in all others, and never from the flags given to a constructor.
        switch (this.switchId) {
            case 0: {
                int $$changed = a_2.D(385);
                Function0 onClick = (Function0)firstArg;
                Modifier modifier = (Modifier)secondArg;
                String message = (String)thirdArg;
                // ActionButton takes the flags and Composer first and the callback last, unlike
                // the other cases, so any reordering here must follow that signature.
                ActionButtonKt.ActionButton($$changed, (Composer) composerObject, modifier, message, onClick);
                return Unit.INSTANCE;
            }

            case 1: {
                int $$changed1 = a_2.D(385);
                Function1 onClick = (Function1)firstArg;;
                Modifier modifier = (Modifier)secondArg;;
                CyteVanPrizeCategoryGroup categoryGroup = (CyteVanPrizeCategoryGroup)thirdArg;
                // Slots are reordered for the callee: the group from thirdArg goes first, then the
                // callback, then the Modifier.
                PrizeListCategoryViewKt.PrizeListCategoryGroup(categoryGroup, onClick, modifier, (Composer) composerObject, $$changed1);
                return Unit.INSTANCE;
            }

            case 2: {
                int $$changed2 = a_2.D(1);
                Function0 onClick = (Function0)firstArg;
                Modifier modifier = (Modifier)secondArg;
                android.net.Uri imageUri = (android.net.Uri)thirdArg;
                // Case 2 shows only an image: the Uri from thirdArg with its click callback and
                // Modifier.
                PrizeCategoryComposables.PrizeCategoryImage(imageUri, onClick, modifier, (Composer) composerObject, $$changed2);
                return Unit.INSTANCE;
            }
            case 3: {
                int $$changed3 = a_2.D(385);
                Function1 onClick = (Function1)firstArg;;
                Modifier modifier = (Modifier)secondArg;;
                List latestQuizList = (List)thirdArg;;
                // The cast checks only that thirdArg is a List; the element type is not checked
                // here.
                QuizListKt.LatestQuizList(latestQuizList, onClick, modifier, (Composer) composerObject, $$changed3);
                return Unit.INSTANCE;
            }
            case 4: {
                int $$changed4 = a_2.D(1);
                QuizQuestionResultItem item = (QuizQuestionResultItem)firstArg;;
                QuizItem.DailyQuiz dailyQuizItem = (QuizItem.DailyQuiz)secondArg;;
                String resultId = (String)thirdArg;
                // Case 4 is the only case whose slots all hold data, and it is the case the
                // four-argument constructor builds.
                QuestionResultsScreenKt.QuestionResultsContent(item, dailyQuizItem, resultId, (Composer) composerObject, $$changed4);
                return Unit.INSTANCE;
            }
            case 5: {
                int $$changed2 = a_2.D(1);
                Function1 onSelectedImageUri = (Function1)firstArg;
                Function1 onNavigateToQuiz = (Function1)secondArg;
                UnionCategoryViewModel viewModel = (UnionCategoryViewModel)thirdArg;
                // The view model from thirdArg is passed first, ahead of the two callbacks, as in
                // case 7.
                UnionCategoryScreenKt.UnionCategoryContent(viewModel, onSelectedImageUri, onNavigateToQuiz, (Composer)composerObject, $$changed2);
                return Unit.INSTANCE;
            }
            case 6: {
                int $$changed_a = a_2.D(1);
                Function1 onNavigateBack = (Function1)firstArg;;
                Modifier modifier = (Modifier)secondArg;
                UnionQuestionGroupResultViewModel.State state = (UnionQuestionGroupResultViewModel.State)thirdArg;
                // The back callback is cast to Function1, so the caller must supply a one-argument
                // function.
                UnionQuestionGroupResultScreenKt.UnionQuestionGroupResultContent(state, onNavigateBack, modifier, (Composer) composerObject, $$changed_a);
                return Unit.INSTANCE;
            }

            case 7: {
                int $$changed5 = a_2.D(1);
                Function1 onSelectedImageUri = (Function1)firstArg;
                Function1 onNavigateToComplete = (Function1)secondArg;
                ContactViewModel viewModel = (ContactViewModel)thirdArg;
                // Case 7 follows the same layout as case 5 but calls ContactScreen, with a
                // completion callback in secondArg.
                ContactScreenKt.ContactScreen(viewModel, onSelectedImageUri, onNavigateToComplete, (Composer)composerObject, $$changed5);
                return Unit.INSTANCE;
            }

            case 8: {
                int $$changed6 = a_2.D(1);
                Function0<Unit> onClick = (Function0<Unit>)firstArg;
                // secondArg must be the Modifier.Companion object itself here; a Modifier chain
                // that is not the companion fails this cast.
                Modifier.Companion modifier = (Modifier.Companion)secondArg;
                SearchSuggestion suggestionItem = (SearchSuggestion)thirdArg;
                IconTextRow.IconTextItem(suggestionItem, onClick, modifier, (Composer)composerObject, $$changed6);
                return Unit.INSTANCE;
            }
            // Cases 9 to 16 share one shape: a web or click callback in firstArg, a mail or
            // long-click callback in secondArg, and the item from thirdArg passed first to the
            // composable.
            case 9: {
                int $$changed7 = a_2.D(1);
                Function0<Unit> onWebClick = (Function0<Unit>)firstArg;
                Function0<Unit> onMailClick = (Function0<Unit>)secondArg;
                ChikenTeikeiKigyouItem teikeiKigyouItem = (ChikenTeikeiKigyouItem)thirdArg;
                ChikenTopItemViews.TeikeiKigyouItem(teikeiKigyouItem, onWebClick, onMailClick, (Composer)composerObject, $$changed7);
                return Unit.INSTANCE;
            }
            case 10: {
                int $$changed8 = a_2.D(1);
                Function0<Unit> onWebClick = (Function0<Unit>)firstArg;
                Function0<Unit> onMailClick = (Function0<Unit>)secondArg;
                ChikenListItem item = (ChikenListItem)thirdArg;
                ChikenTopItemViews.ItemContent(item, onWebClick, onMailClick, (Composer)composerObject, $$changed8);
                return Unit.INSTANCE;
            }

            case 11: {
                int $$changed_mc = a_2.D(1);
                Function0 mcOnWebClick = (Function0)firstArg;
                Function0 mcOnMailClick = (Function0)secondArg;
                ValreVexListItem mcItem = (ValreVexListItem)thirdArg;
                MedicalCooperationComposables.MedicalCooperationItemCard(mcItem, mcOnWebClick, mcOnMailClick, (Composer) composerObject, $$changed_mc);
                return Unit.INSTANCE;
            }

            case 12: {
                int $$changed_banner = a_2.D(1);
                Function0<Unit> onClick = (Function0<Unit>)firstArg;
                Function0<Unit> onLongClick = (Function0<Unit>)secondArg;
                InHouseBanner banner = (InHouseBanner)thirdArg;
                BannerSectionKt.InHouseBannerItem(banner, onClick, onLongClick, (Composer)composerObject, $$changed_banner);
                return Unit.INSTANCE;
            }

            case 13: {
                int $$changed_obrivio = a_2.D(1);
                Function0<Unit> onWebClick = (Function0<Unit>)firstArg;
                Function0<Unit> onMailClick = (Function0<Unit>)secondArg;
                // Only the Message subtype of ObrivioListItem passes this cast; case 15 likewise
                // requires the Article subtype of ElvaRexListItem.
                ObrivioListItem.Message item = (ObrivioListItem.Message)thirdArg;
                ItemListKt.showItem(item, onWebClick, onMailClick, (Composer)composerObject, $$changed_obrivio);
                return Unit.INSTANCE;
            }

            case 14: {
                int $$changed_mai = a_2.D(1);
                Function0<Unit> onWebClick = (Function0<Unit>)firstArg;
                Function0<Unit> onMailClick = (Function0<Unit>)secondArg;
                ElraVelListItem item = (ElraVelListItem)thirdArg;
                ElraVelSectionKt.ElraVelItem(item, onWebClick, onMailClick, (Composer)composerObject, $$changed_mai);
                return Unit.INSTANCE;
            }

            case 15: {
                int $$changed_elvaRex = a_2.D(1);
                Function0<Unit> onClick = (Function0<Unit>)firstArg;
                Function0<Unit> onLongClick = (Function0<Unit>)secondArg;
                ElvaRexListItem.Article item = (ElvaRexListItem.Article)thirdArg;
                ElvaRexSectionKt.ElvaRexItem(item, onClick, onLongClick, (Composer)composerObject, $$changed_elvaRex);
                return Unit.INSTANCE;
            }
            case 16: {
                int $$changed9 = a_2.D(1);
                Function0<Unit> onClick = (Function0<Unit>)firstArg;
                Function0<Unit> onLongClick = (Function0<Unit>)secondArg;
                // Case 16 and the default use the same slot layout with different item types, so
                // switchId alone decides whether thirdArg is read as a SelectListItem or a
                // TelvanorListItem.
                SelectListItem item = (SelectListItem)thirdArg;
                TelvanorItemComponents.ItemRow(item, onClick, onLongClick, (Composer)composerObject, $$changed9);
                return Unit.INSTANCE;
            }
            // Every switchId not listed above, negative values included, falls through to the
            // telvanor list row, so an unknown id still casts thirdArg to TelvanorListItem.
            default: {
                int $$changed10 = a_2.D(1);
                Function0<Unit> onClick = (Function0<Unit>)firstArg;
                Function0<Unit> onLongClick = (Function0<Unit>)secondArg;
                TelvanorListItem item = (TelvanorListItem)thirdArg;
                TelvanorSection.TelvanorItemRow(item, onClick, onLongClick, (Composer)composerObject, $$changed10);
                return Unit.INSTANCE;
            }
        }
    }

    // The changed flags passed here are not stored.
    public CyteVanTopComposableLambda(QuizQuestionResultItem item, QuizItem.DailyQuiz dailyQuizItem, String resultId, int changed) {
        // The case is fixed at 4 whatever the input, so this instance always renders
        // QuestionResultsContent with the three values in slot order.
        this.switchId = 4;
        this.firstArg = item;
        this.secondArg = dailyQuizItem;
        this.thirdArg = resultId;
    }

    /**
     * Arguments do not map to slots by position: data goes to thirdArg, callback to firstArg and
     * extra to secondArg, matching the callback-first layout that invoke() reads; changed is
     * discarded.
     */
    public CyteVanTopComposableLambda(Object data, Callback callback, Object extra, int changed, int switchId) {
        // No range check is done, so any int is accepted here and resolved only when invoke()
        // runs.
        this.switchId = switchId;
        thirdArg = data;
        firstArg = callback;
        secondArg = extra;
    }

}
