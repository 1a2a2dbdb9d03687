/*
 * Packs one of twenty-six composable calls into a single Function2 object. A constructor stores an
 * integer kind and up to three arguments, and invoke later switches on kind, casts the stored
 * arguments to the types the chosen composable takes, and calls it with the g_2 value it was
 * handed plus a value from androidx.compose.runtime.a_2.D. What content, primaryArg and
 * secondaryArg hold depends entirely on kind. A creator must therefore fill them with the types
 * the matching case casts to; a mismatch only shows up when invoke runs, as a ClassCastException.
 * Kinds 0 to 24 each pick one call, and any other kind picks the one-point detail item.
 */
package com.m3.app.android.feature.pharmacisttop.section;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.article.view.ActionPointViews;
import app.article.view.CategoryRowKt;
import app.article.view.MtBannerItem;
import app.ui.components.DetailRow;
import domain.pharmacisttop.model.MitaRoArticle;
import domain.pharmacisttop.model.PharmacistCommunityTopic;
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition;
import app.cytevan.CyteVanPrizeListCategory;
import search.SearchResult;
import app.ui.section.BannerSectionKt;
import app.ui.section.ChikenTopItemViews;
import app.ui.section.EnqueteSection;
import app.ui.section.DorranexTopItem;
import app.ui.section.DorranexTopUi;
import app.ui.section.MtBannerUi;
import app.ui.section.OnePointDetailComposablesKt;
import app.ui.section.ServiceListSection;

import com.m3.app.android.domain.chiken.model.ChikenListItem;
import com.m3.app.android.domain.common.Point;
import com.m3.app.android.domain.customizearea.CustomizeArea;
import com.m3.app.android.domain.customizearea.InHouseBanner;
import com.m3.app.android.domain.customizearea.MtBanner;
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine;
import com.m3.app.android.domain.enquete.model.EnqueteListItem;
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailListItem;
import com.m3.app.android.domain.privoza.model.PrivoZaArticle;
import com.m3.app.android.domain.cytevan.model.CyteVanPrize;
import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel;
import com.m3.app.android.feature.cytevan.top.CyteVanTopScreenKt;
import com.m3.app.android.feature.cytevan.top.common.PrizeCardKt;
import com.m3.app.android.feature.cytevan.top.prizelistcategory.PrizeListCategoryKt;
import com.m3.app.android.feature.privoza.top.PrivoZaTopKt;
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsScreenKt;
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsViewModel;
import com.m3.app.android.feature.quiz.question.QuestionsScreenKt;
import com.m3.app.android.feature.quiz.question.QuestionsViewModel;
import com.m3.app.android.feature.quiz.result.QuestionResultsScreenKt;
import com.m3.app.android.feature.quiz.result.QuestionResultsViewModel;
import com.m3.app.android.feature.quiz.top.past.PastCategoryContentKt;
import com.m3.app.android.feature.quiz.top.past.PastCategoryViewModel;
import com.m3.app.android.feature.campaign.sort.CampaignSortScreenKt;
import com.m3.app.android.feature.campaign.sort.CampaignSortViewModel;
import com.m3.app.feature.telvanor.detail.ActionButtonKt;
import com.m3.app.feature.telvanor.top.ActionPointSectionKt;

import androidx.compose.runtime.g_2;
import androidx.compose.foundation.layout.J_2;
import androidx.compose.ui.h_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One class covers many small rendering calls: the switch in invoke stands in for a separate
 * lambda per call, and the kind value chosen at construction fixes which one runs every time.
 */
public final class ScreenContentLambda implements Function2 {
    // Selects which composable this lambda renders.
    public final int kind;
    /**
     * Main value for the selected call, usually the item or view model being drawn. In kinds 12
     * and 14 it is instead a second parameter: an h_2 in kind 12 and a Function1 in kind 14.
     */
    public final Object content;
    /**
     * Usually the click or change callback, passed as Function0 or Function1. Kind 16 stores a
     * Point.ActionPoint here instead.
     */
    public final Object primaryArg;
    /**
     * Third argument. Depending on kind it is a second callback, an h_2 or h_2.a_2, a
     * LazyListState, a J_2, a ComposableLambdaImpl or a CampaignSortViewModel.
     */
    public final Object secondaryArg;

    /**
     * Stores its arguments in the same order it receives them; the flags value is not kept.
     */
    public ScreenContentLambda(Object content, Object primaryArg, Object secondaryArg, int flags, int kind) {
        this.kind = kind;
        this.content = content;
        this.primaryArg = primaryArg;
        this.secondaryArg = secondaryArg;
    }

    /**
     * Returns Unit.a for every kind, so any caller sees no result beyond the call's effect on the
     * g_2 value.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        // The first argument is cast without a check, so anything that is not a g_2 fails here
        // before any case runs.
        g_2 composer = (g_2) composerObject;
        ((Integer) changedObject).getClass();
        // The cast above makes a null second argument throw a NullPointerException and a
        // non-Integer throw a ClassCastException; after that its value plays no further part.
        switch (kind) {
            case 0: {
                // Most cases pass D(1); kind 12 passes D(49) and kind 17 passes D(385), so those
                // two values have to move with their cases if cases are renumbered.
                int changed = androidx.compose.runtime.a_2.D(1);
                PharmacistTopValvaRoJobPosition item = (PharmacistTopValvaRoJobPosition) this.content;
                PharmacistTopSectionKt.JobPositionItem(item, (Function0) this.primaryArg, (Function0) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 1: {
                int changed = androidx.compose.runtime.a_2.D(1);
                MitaRoArticle item2 = (MitaRoArticle) this.content;
                PharmacistTopSections.renderLatestItem(item2, (Function0) this.primaryArg, (Function0) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 2: {
                int changed = androidx.compose.runtime.a_2.D(1);
                PharmacistCommunityTopic topic = (PharmacistCommunityTopic) this.content;
                TopicComposables.TopicItem(topic, (Function0) this.primaryArg, (Function0) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 3: {
                int changed = androidx.compose.runtime.a_2.D(1);
                CustomizeArea customizeArea = (CustomizeArea) this.content;
                PharmacistTopItemsKt.customizeAreaItem(customizeArea, (Function0) this.primaryArg, (Function0) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 4: {
                int changed = androidx.compose.runtime.a_2.D(1);
                PrivoZaArticle article = (PrivoZaArticle) this.content;
                // Kinds 4, 6, 8, 10, 13, 15 and 18 take an h_2 as their third argument rather than
                // a second callback, so secondaryArg must be built as an h_2 for them.
                PrivoZaTopKt.ArticleItem(article, (Function0) this.primaryArg, (h_2) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 5: {
                int changed = androidx.compose.runtime.a_2.D(1);
                CyteVanTopViewModel viewModel = (CyteVanTopViewModel) this.content;
                CyteVanTopScreenKt.CyteVanTopScreen(viewModel, (Function1) this.primaryArg, (Function2) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 6: {
                int changed = androidx.compose.runtime.a_2.D(1);
                CyteVanPrize prize = (CyteVanPrize) this.content;
                PrizeCardKt.PrizeCard(prize, (Function0) this.primaryArg, (h_2) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 7: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // The LazyListState is read from secondaryArg before content is cast, which only
                // changes which cast throws first when the arguments are wrong.
                LazyListState listState = (LazyListState) this.secondaryArg;
                CyteVanPrizeListCategory category = (CyteVanPrizeListCategory) this.content;
                PrizeListCategoryKt.PrizeListCategoryList(category, (Function1) this.primaryArg, listState, composer, changed);
                return Unit.a;
            }
            case 8: {
                int changed = androidx.compose.runtime.a_2.D(1);
                QuestionExplanationsViewModel.State state2 = (QuestionExplanationsViewModel.State) this.content;
                QuestionExplanationsScreenKt.QuestionExplanationsPager(state2, (Function1) this.primaryArg, (h_2) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 9: {
                int changed = androidx.compose.runtime.a_2.D(1);
                QuestionsViewModel.QuestionItems questionItems = (QuestionsViewModel.QuestionItems) this.content;
                // Kinds 9 and 16 cast secondaryArg to the nested h_2.a_2 type, not to h_2, so a
                // plain h_2 stored there fails at this cast.
                QuestionsScreenKt.QuestionPager(questionItems, (Function1) this.primaryArg, (h_2.a_2) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 10: {
                int changed = androidx.compose.runtime.a_2.D(1);
                QuestionResultsViewModel.State state3 = (QuestionResultsViewModel.State) this.content;
                QuestionResultsScreenKt.QuestionResultsContent(state3, (Function1) this.primaryArg, (h_2) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 11: {
                int changed = androidx.compose.runtime.a_2.D(1);
                PastCategoryViewModel viewModel2 = (PastCategoryViewModel) this.content;
                PastCategoryContentKt.PastCategoryContent(viewModel2, (Function1) this.primaryArg, (Function1) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 12: {
                // This kind reorders its arguments: primaryArg goes first as the Function0,
                // content second as an h_2, and secondaryArg third as the J_2 padding.
                int changed = androidx.compose.runtime.a_2.D(49);
                J_2 padding = (J_2) this.secondaryArg;
                ActionButtonKt.ActionButton((Function0) this.primaryArg, (h_2) this.content, padding, composer, changed);
                return Unit.a;
            }
            case 13: {
                int changed = androidx.compose.runtime.a_2.D(1);
                Point.ActionPoint actionPoint = (Point.ActionPoint) this.content;
                ActionPointSectionKt.ActionPointSection(actionPoint, (Function0) this.primaryArg, (h_2) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 14: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // The callback order is swapped here as well. primaryArg, a Function0, is passed
                // first, content, a Function1, second, and the view model stored in secondaryArg
                // third.
                Function1 onSelect = (Function1) this.content;
                CampaignSortViewModel viewModel3 = (CampaignSortViewModel) this.secondaryArg;
                CampaignSortScreenKt.CampaignSortScreen((Function0) this.primaryArg, onSelect, viewModel3, composer, changed);
                return Unit.a;
            }
            case 15: {
                int changed = androidx.compose.runtime.a_2.D(1);
                SearchResult result = (SearchResult) this.content;
                DetailRow.DetailItem(result, (Function0) this.primaryArg, (h_2) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 16: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // This is the only kind whose content is a String, and its primaryArg holds a
                // Point.ActionPoint rather than a callback.
                String label = (String) this.content;
                Point.ActionPoint actionPoint2 = (Point.ActionPoint) this.primaryArg;
                ActionPointViews.ActionPointItem(label, actionPoint2, (h_2.a_2) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 17: {
                // The List is handed over without its elements being checked, so an empty list
                // reaches CategoryRow unchanged.
                int changed = androidx.compose.runtime.a_2.D(385);
                ComposableLambdaImpl composableLambda = (ComposableLambdaImpl) this.secondaryArg;
                List list = (List) this.content;
                CategoryRowKt.CategoryRow(list, (Function1) this.primaryArg, composableLambda, composer, changed);
                return Unit.a;
            }
            case 18: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // Kinds 18 and 24 both take an MtBanner but render it differently. Kind 18 draws a
                // single item with a Function0 and an h_2, while kind 24 draws a section with two
                // Function1 callbacks.
                MtBanner customizeArea2 = (MtBanner) this.content;
                MtBannerItem.MtBannerItem(customizeArea2, (Function0) this.primaryArg, (h_2) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 19: {
                int changed = androidx.compose.runtime.a_2.D(1);
                ChikenListItem.Enquete enquete = (ChikenListItem.Enquete) this.content;
                ChikenTopItemViews.ItemCard(enquete, (Function0) this.primaryArg, (Function0) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 20: {
                int changed = androidx.compose.runtime.a_2.D(1);
                FenvoZoMedicine service = (FenvoZoMedicine) this.content;
                ServiceListSection.ServiceListItem(service, (Function0) this.primaryArg, (Function0) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 21: {
                int changed = androidx.compose.runtime.a_2.D(1);
                EnqueteListItem.Enquete enquete2 = (EnqueteListItem.Enquete) this.content;
                EnqueteSection.EnqueteItem(enquete2, (Function0) this.primaryArg, (Function0) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 22: {
                int changed = androidx.compose.runtime.a_2.D(1);
                InHouseBanner data = (InHouseBanner) this.content;
                BannerSectionKt.BannerList(data, (Function1) this.primaryArg, (Function1) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 23: {
                int changed = androidx.compose.runtime.a_2.D(1);
                DorranexTopItem item = (DorranexTopItem) this.content;
                DorranexTopUi.DorranexTopItemRow(item, (Function0) this.primaryArg, (Function0) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            case 24: {
                int changed = androidx.compose.runtime.a_2.D(1);
                MtBanner mtBanner = (MtBanner) this.content;
                MtBannerUi.MtBannerSection(mtBanner, (Function1) this.primaryArg, (Function1) this.secondaryArg, composer, changed);
                return Unit.a;
            }
            // Any kind other than 0 to 24, including negative values, lands here. For example,
            // kind 25 or -1 casts content to OnePointDetailListItem.OnePointDetail, and a wrong
            // type then throws at this cast.
            default: {
                int changed = androidx.compose.runtime.a_2.D(1);
                OnePointDetailListItem.OnePointDetail detail2 = (OnePointDetailListItem.OnePointDetail) this.content;
                OnePointDetailComposablesKt.OnePointDetailItem(detail2, (Function0) this.primaryArg, (Function0) this.secondaryArg, composer, changed);
                return Unit.a;
            }
        }
    }

    /**
     * The parameter order differs from the first constructor. The second argument goes to
     * secondaryArg and the third, which must be a Function0, goes to primaryArg, so for example
     * new ScreenContentLambda(item, modifier, onClick, 0, 4) stores onClick as primaryArg.
     */
    public ScreenContentLambda(Object content, Object secondaryArg, Function0 primaryArg, int flags, int kind) {
        this.kind = kind;
        this.primaryArg = primaryArg;
        this.content = content;
        this.secondaryArg = secondaryArg;
    }
}
