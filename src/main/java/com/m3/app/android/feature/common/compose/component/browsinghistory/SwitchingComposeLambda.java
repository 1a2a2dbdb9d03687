/*
 * Wraps one of thirty composable calls in a Kotlin Function2. invoke receives a Composer and an
 * Integer, and caseIndex picks which screen or item composable is called. The three captured
 * objects are cast to that composable's parameter types and passed first, followed by the
 * composer. The four constructors fill the capture slots in different orders, so a caller must
 * pair a constructor and a case index whose slot layout matches the casts in that case; otherwise
 * invoke throws ClassCastException. All fields are final, so an instance makes the same call, with
 * the same captures, on every invocation.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory;

import app.api.config.ApiConfig;
import content.LazyItemContent;
import content.PagerPageContent;
import dailymission.DailyMissionMission;
import alrabex.model.AlraBexRecommendedDorranexItem;
import app.lifestyle.top.LifestyleRecommendFeature;
import app.lifestyle.top.LifestyleSeries;
import app.lounge.LoungeTopic;
import domain.pharmacisttop.model.PharmacistTopArticle;
import domain.pharmacisttop.model.PharmacistTopMelreLixContent;
import app.lifestyle.thumbnail.ThumbnailUrlBuilder;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.Modifier;

import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBanner;
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId;
import com.m3.app.android.domain.enquete.model.EnqueteListItem;
import com.m3.app.android.domain.m2plus.model.M2PlusListItem;
import com.m3.app.android.domain.dorranex.model.DorranexListItem;
import com.m3.app.android.domain.telvanor.model.TelvanorListItem;
import com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListItem;
import com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListScreenKt;
import com.m3.app.android.feature.dailymission.component.MissionCardKt;
import com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterScreenKt;
import com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterViewModel;
import com.m3.app.android.feature.alrabex.AlraBexScreenKt;
import com.m3.app.android.feature.alrabex.AlraBexUiState;
import com.m3.app.android.feature.alrabex.section.AlraBexSectionKt;
import com.m3.app.android.feature.alrabex.section.QuizSectionComposablesKt;
import com.m3.app.android.feature.alrabex.section.TopicSectionKt;
import com.m3.app.android.feature.enquete.top.EnqueteSurveyItemKt;
import com.m3.app.android.feature.enquete.top.EnqueteTopItemKt;
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailKt;
import com.m3.app.android.feature.lifestyle.top.LifestyleTopScreenKt;
import com.m3.app.android.feature.lifestyle.top.LifestyleTopViewModel;
import com.m3.app.android.feature.valrevex.top.ValreVexTopScreenKt;
import com.m3.app.android.feature.valrevex.top.ValreVexTopViewModel;
import com.m3.app.android.feature.lounge.groupjoinrequest.LoungeGroupJoinRequestScreenKt;
import com.m3.app.android.feature.lounge.top.latesttopics.LatestTopicsCategoryContentKt;
import com.m3.app.android.feature.lounge.top.latesttopics.LatestTopicsCategoryViewModel;
import com.m3.app.android.feature.lounge.top.notify.NotifyCategoryScreenKt;
import com.m3.app.android.feature.lounge.top.notify.NotifyCategoryViewModel;
import com.m3.app.android.feature.m2plus.top.M2PlusTopScreenKt;
import com.m3.app.android.feature.m3tv.top.M3TvTopComposablesKt;
import com.m3.app.android.feature.obrivio.top.ObrivioTop;
import com.m3.app.android.feature.obrivio.top.ObrivioTopScreenKt;
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListScreenKt;
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListViewModelImpl;
import com.m3.app.android.feature.dorranex.top.DorranexTopScreenKt;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2ScreenKt;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2ViewModel;
import com.m3.app.android.feature.mitaro.top.MitaRoTopScreenKt;
import com.m3.app.android.feature.mitaro.top.MitaRoTopViewModel;
import com.m3.app.android.feature.pharmacisttop.PharmacistTopScreenKt;
import com.m3.app.android.feature.pharmacisttop.PharmacistTopState;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopSectionKt;
import com.m3.app.android.feature.pharmacisttop.section.ServiceSectionKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds no mutable state, so repeated invoke calls only differ by the composer passed in; the
 * captured objects and the chosen branch never change after construction.
 */
public final class SwitchingComposeLambda implements Function2 {
    // Selects which composable invoke() calls with the three captured values.
    public final int caseIndex;
    /**
     * Every constructor that has a Function0 parameter stores it here. Most cases cast this slot
     * to Function0, but cases 6, 11, 13, 14, 15, 16, 17, 20 and 26 cast it to a List, state, view
     * model, String, ObrivioTop or Function1. Those values come in through the all-Object
     * constructor, because the other three declare this parameter as Function0.
     */
    public final Object firstCapture;
    /**
     * Usually holds the item, state or view model being rendered, but its cast depends on the
     * case. For example it is Modifier.Companion in cases 0 to 2, FenvoZoFilterViewModel in case 3
     * and EnqueteCategoryId in cases 9 and 10.
     */
    public final Object secondCapture;
    /**
     * Besides items, this slot may carry a LazyListState (cases 4 and 27), a Modifier (7, 12 and
     * 15), a nested Function2 (14 and 20) or an Integer (18), depending on caseIndex.
     */
    public final Object thirdCapture;

    /**
     * Stores obj in secondCapture, obj2 in thirdCapture and the callback in firstCapture. This is
     * the same layout the (Object, Function0, Object) constructor produces, only with the
     * parameters in a different order. It fits case 0 when called as (Modifier.Companion,
     * viewModel, callback, _, 0), and case 4 as (uiState, lazyListState, callback, _, 4).
     */
    public SwitchingComposeLambda(Object obj, Object obj2, Function0 function0, int i2, int i3) {
        this.caseIndex = i3;
        this.secondCapture = obj;
        this.thirdCapture = obj2;
        this.firstCapture = function0;
    }

    /**
     * Copies the three arguments into the slots in the order given. It is the constructor for
     * cases whose firstCapture is not a Function0, such as the List in case 6 or the Strings in
     * case 15.
     */
    public SwitchingComposeLambda(Object obj, Object obj2, Object obj3, int i2, int i3) {
        this.caseIndex = i3;
        this.firstCapture = obj;
        this.secondCapture = obj2;
        this.thirdCapture = obj3;
    }

    /**
     * Every branch returns Unit.INSTANCE, so callers can treat the result as Kotlin Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // obj must be a Composer and obj2 a non-null Integer. Each branch casts and unboxes both
        // before calling anything, so null throws NullPointerException and any other type throws
        // ClassCastException. A caseIndex outside 0 to 28, whether negative or larger, falls to
        // the default branch.
        switch (this.caseIndex) {
            case 0:
                // In every branch the composer goes to the composable after the three captures;
                // the branches differ only in which capture slot feeds which parameter.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                Function0<Unit> function0 = (Function0) this.firstCapture;
                Modifier.Companion modifierCompanion = (Modifier.Companion) this.secondCapture;
                // The view model must be in thirdCapture. Both the (Object, Object, Function0) and
                // the (Object, Function0, Modifier.Companion) constructors can produce this layout
                // if the view model is passed in the matching position.
                BrowsingHistoryScreenKt.BrowsingHistoryScreen(function0, modifierCompanion, (BrowsingHistoryViewModel) this.thirdCapture, composer, a_2.D(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Item in thirdCapture, callback in firstCapture and Modifier.Companion in
                // secondCapture is exactly what the (Object, Function0, Modifier.Companion)
                // constructor stores. An example call is new SwitchingComposeLambda(item, onClick,
                // Modifier.Companion, 0, 1).
                ShortcutListScreenKt.ShortcutListItemContent(
                        (ShortcutListItem) this.thirdCapture,
                        (Function0) this.firstCapture,
                        (Modifier.Companion) this.secondCapture,
                        composer2, a_2.D(1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Uses the same slot layout as case 1; only the item cast changes, to
                // DailyMissionMission.
                MissionCardKt.MissionCard(
                        (DailyMissionMission) this.thirdCapture,
                        (Function0) this.firstCapture,
                        (Modifier.Companion) this.secondCapture,
                        composer3, a_2.D(1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The view model sits in secondCapture and thirdCapture must be a Function1, not a
                // Function0. The casts are listed in the route's parameter order, not slot order.
                FenvoZoFilterScreenKt.FenvoZoFilterRoute(
                        (FenvoZoFilterViewModel) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Function1) this.thirdCapture,
                        composer4, a_2.D(1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                AlraBexScreenKt.AlraBexContent(
                        (AlraBexUiState) this.secondCapture,
                        (LazyListState) this.thirdCapture,
                        (Function0) this.firstCapture,
                        composer5, a_2.D(1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Both callbacks are Function0 here. Swapping firstCapture and thirdCapture at
                // construction would pass every cast but bind each callback to the other parameter
                // of TopicItem.
                TopicSectionKt.TopicItem(
                        (LoungeTopic) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Function0) this.thirdCapture,
                        composer6, a_2.D(1));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The list is read from firstCapture, and both remaining slots must be Function1.
                QuizSectionComposablesKt.QuizItemList(
                        (List) this.firstCapture,
                        (Function1) this.secondCapture,
                        (Function1) this.thirdCapture,
                        composer7, a_2.D(1));
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The (Modifier) cast accepts any Modifier, so unlike cases 0 to 2 the third slot
                // is not limited to Modifier.Companion.
                AlraBexSectionKt.ServiceStatusButton(
                        (UncompletedUnansweredZeroBanner) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Modifier) this.thirdCapture,
                        composer8, a_2.D(1));
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Like case 5, both Function0 slots are interchangeable to the casts, so slot
                // order alone decides which callback ServiceItemCard receives as which parameter.
                AlraBexSectionKt.ServiceItemCard(
                        (AlraBexRecommendedDorranexItem) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Function0) this.thirdCapture,
                        composer9, a_2.D(1));
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Cases 9 and 10 share a slot layout but cast thirdCapture to different
                // EnqueteListItem subtypes. Pairing a Survey with case 9, or an Enquete with case
                // 10, throws ClassCastException here.
                EnqueteTopItemKt.EnqueteItemCard(
                        (EnqueteCategoryId) this.secondCapture,
                        (EnqueteListItem.Enquete) this.thirdCapture,
                        (Function0) this.firstCapture,
                        composer10, a_2.D(1));
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).intValue();
                EnqueteSurveyItemKt.EnqueteItemRow(
                        (EnqueteCategoryId) this.secondCapture,
                        (EnqueteListItem.Survey) this.thirdCapture,
                        (Function0) this.firstCapture,
                        composer11, a_2.D(1));
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Unlike most branches, the rendered series comes from firstCapture and the
                // Modifier from secondCapture, with a Function1 in the third slot.
                LifestyleDetailKt.SeriesSection(
                        (LifestyleSeries) this.firstCapture,
                        (Modifier) this.secondCapture,
                        (Function1) this.thirdCapture,
                        composer12, a_2.D(49));
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                ((Integer) obj2).intValue();
                LifestyleDetailKt.RecommendFeatureItem(
                        (LifestyleRecommendFeature) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Modifier) this.thirdCapture,
                        composer13, a_2.D(1));
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The thumbnail builder travels in thirdCapture next to the state and a Function1
                // callback.
                LifestyleTopScreenKt.LifestyleList(
                        (LifestyleTopViewModel.LifestyleTopState) this.firstCapture,
                        (Function1) this.secondCapture,
                        (ThumbnailUrlBuilder) this.thirdCapture,
                        composer14, a_2.D(1));
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                ((Integer) obj2).intValue();
                // thirdCapture is itself a Function2; this branch hands it on without invoking it.
                ValreVexTopScreenKt.ValreVexTopScreen(
                        (ValreVexTopViewModel) this.firstCapture,
                        (Function1) this.secondCapture,
                        (Function2) this.thirdCapture,
                        composer15, a_2.D(1));
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Both String casts accept null, so a null in firstCapture or secondCapture
                // reaches BulletPointText unchanged instead of failing here.
                LoungeGroupJoinRequestScreenKt.BulletPointText(
                        (String) this.firstCapture,
                        (String) this.secondCapture,
                        (Modifier) this.thirdCapture,
                        composer16, a_2.D(385));
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Two Function1 callbacks occupy the first two slots, and the view model comes
                // last.
                LatestTopicsCategoryContentKt.LatestTopicsCategory(
                        (Function1) this.firstCapture,
                        (Function1) this.secondCapture,
                        (LatestTopicsCategoryViewModel) this.thirdCapture,
                        composer17, a_2.D(1));
                return Unit.INSTANCE;
            case 17:
                Composer composer18 = (Composer) obj;
                ((Integer) obj2).intValue();
                // LazyItemContent is read from secondCapture, between the Function1 and the view
                // model.
                NotifyCategoryScreenKt.NotifyCategoryScreen(
                        (Function1) this.firstCapture,
                        (LazyItemContent) this.secondCapture,
                        (NotifyCategoryViewModel) this.thirdCapture,
                        composer18, a_2.D(1));
                return Unit.INSTANCE;
            case 18:
                Composer composer19 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The (Integer) cast does not unbox, so a null thirdCapture passes through this
                // branch without an exception.
                M2PlusTopScreenKt.M2PlusItem(
                        (M2PlusListItem) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Integer) this.thirdCapture,
                        composer19, a_2.D(1));
                return Unit.INSTANCE;
            case 19:
                Composer composer20 = (Composer) obj;
                ((Integer) obj2).intValue();
                M3TvTopComposablesKt.TelvanorListItemCard(
                        (TelvanorListItem) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Function0) this.thirdCapture,
                        composer20, a_2.D(1));
                return Unit.INSTANCE;
            case 20:
                Composer composer21 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Uses an all-Object layout: page content in the middle slot and a nested
                // Function2 last.
                ObrivioTopScreenKt.ObrivioTopScreen(
                        (ObrivioTop) this.firstCapture,
                        (PagerPageContent) this.secondCapture,
                        (Function2) this.thirdCapture,
                        composer21, a_2.D(1));
                return Unit.INSTANCE;
            case 21:
                Composer composer22 = (Composer) obj;
                ((Integer) obj2).intValue();
                // PagerPageContent is read from thirdCapture here, whereas case 20 reads it from
                // secondCapture.
                DorranexMrMessageListScreenKt.MrMessageListScreen(
                        (DorranexMrMessageListViewModelImpl) this.secondCapture,
                        (Function0) this.firstCapture,
                        (PagerPageContent) this.thirdCapture,
                        composer22, a_2.D(1));
                return Unit.INSTANCE;
            case 22:
                Composer composer23 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Cases 22 to 24 differ only in the DorranexListItem subtype cast from
                // secondCapture. Each needs that exact subtype, or the branch throws before
                // rendering.
                DorranexTopScreenKt.RecommendMessageItem(
                        (DorranexListItem.RecommendMessage) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Function0) this.thirdCapture,
                        composer23, a_2.D(1));
                return Unit.INSTANCE;
            case 23:
                Composer composer24 = (Composer) obj;
                ((Integer) obj2).intValue();
                DorranexTopScreenKt.VDetailMessageItem(
                        (DorranexListItem.VDetailMessage) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Function0) this.thirdCapture,
                        composer24, a_2.D(1));
                return Unit.INSTANCE;
            case 24:
                Composer composer25 = (Composer) obj;
                ((Integer) obj2).intValue();
                DorranexTopScreenKt.VDetailUnviewedContentMessageItem(
                        (DorranexListItem.VDetailUnviewedContentMessage) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Function0) this.thirdCapture,
                        composer25, a_2.D(1));
                return Unit.INSTANCE;
            case 25:
                Composer composer26 = (Composer) obj;
                ((Integer) obj2).intValue();
                // The view model sits in secondCapture, with two Function0 callbacks in the outer
                // slots.
                TestPremiumLpStep2ScreenKt.TestPremiumLpStep2Screen(
                        (TestPremiumLpStep2ViewModel) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Function0) this.thirdCapture,
                        composer26, a_2.D(1));
                return Unit.INSTANCE;
            case 26:
                Composer composer27 = (Composer) obj;
                ((Integer) obj2).intValue();
                // ApiConfig comes from thirdCapture, after the state and a Function1.
                MitaRoTopScreenKt.MitaRoList(
                        (MitaRoTopViewModel.State) this.firstCapture,
                        (Function1) this.secondCapture,
                        (ApiConfig) this.thirdCapture,
                        composer27, a_2.D(1));
                return Unit.INSTANCE;
            case 27:
                Composer composer28 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Has the same slot layout as case 4: state in the second slot, LazyListState in
                // the third, callback in the first.
                PharmacistTopScreenKt.PharmacistTopBody(
                        (PharmacistTopState) this.secondCapture,
                        (LazyListState) this.thirdCapture,
                        (Function0) this.firstCapture,
                        composer28, a_2.D(1));
                return Unit.INSTANCE;
            case 28:
                Composer composer29 = (Composer) obj;
                ((Integer) obj2).intValue();
                PharmacistTopSectionKt.ArticleItem(
                        (PharmacistTopArticle) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Function0) this.thirdCapture,
                        composer29, a_2.D(1));
                return Unit.INSTANCE;
            // Reached for caseIndex 29 and for any value not listed above, such as 30 or -1. A
            // wrong index therefore either renders a ServiceItem, when the casts happen to
            // succeed, or throws ClassCastException.
            default:
                Composer composer30 = (Composer) obj;
                ((Integer) obj2).intValue();
                ServiceSectionKt.ServiceItem(
                        (PharmacistTopMelreLixContent) this.secondCapture,
                        (Function0) this.firstCapture,
                        (Function0) this.thirdCapture,
                        composer30, a_2.D(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Puts the rendered object in thirdCapture for cases 0, 1 and 2. Because the parameter type is
     * Modifier.Companion, this path can only place Modifier.Companion or null in secondCapture.
     */
    public SwitchingComposeLambda(Object obj, Function0 function0, Modifier.Companion modifierCompanion, int i2, int i3) {
        this.caseIndex = i3;
        this.thirdCapture = obj;
        this.firstCapture = function0;
        this.secondCapture = modifierCompanion;
    }

    /**
     * Produces the same layout as the (Object, Object, Function0) constructor: item in
     * secondCapture, callback in firstCapture, extra value in thirdCapture. That fits cases such
     * as 7, 8, 18, 19 and 21 to 25, e.g. new SwitchingComposeLambda(item, onClick, onImpression,
     * 0, 22).
     */
    public SwitchingComposeLambda(Object obj, Function0 function0, Object obj2, int i2, int i3) {
        this.caseIndex = i3;
        this.secondCapture = obj;
        this.firstCapture = function0;
        this.thirdCapture = obj2;
    }
}
