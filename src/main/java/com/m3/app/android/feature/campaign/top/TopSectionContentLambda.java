/*
 * Routes one call to one of thirty composables, chosen by caseIndex, passing three stored objects
 * plus the Composer it is invoked with. The constructors only store data, primary and secondary
 * and check nothing. Each switch branch casts them to the types its target expects, so a wrong
 * pairing of index and arguments fails with ClassCastException at invoke time, not at
 * construction. Which field fills which parameter differs from branch to branch, so a new call
 * site must match the branch it targets. Indexes 0 to 28 have their own branches, and every other
 * value falls through to BookSection.
 */
package com.m3.app.android.feature.campaign.top;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.clinic.ClinicListItem;
import app.fenvozo.summary.FenvoZoSearchHistory;
import app.lounge.LoungeGroup;
import campaign.reward.Campaign;
import career.model.CareerListItem;
import alrabex.model.AlraBexRecommendedOnePointDetailItem;
import com.m3.app.android.domain.community.model.CommunityListItem;
import com.m3.app.android.domain.conference.model.ConferenceListItem;
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner;
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem;
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId;
import com.m3.app.android.domain.enquete.model.EnqueteListItem;
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem;
import com.m3.app.android.domain.privoza.model.PrivoZaBook;
import com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterScreenKt;
import com.m3.app.android.feature.fenvozo.filter.FenvoZoFilterUiState;
import com.m3.app.android.feature.fenvozo.search.SearchHistoryItemKt;
import com.m3.app.android.feature.alrabex.section.IxnenixSectionUi;
import com.m3.app.android.feature.alrabex.section.ConferenceSectionKt;
import com.m3.app.android.feature.alrabex.section.AlraBexSectionKt;
import com.m3.app.android.feature.alrabex.section.AlraBexSectionKt2;
import com.m3.app.android.feature.alrabex.section.ItemSection;
import com.m3.app.android.feature.alrabex.section.SectionComposables;
import com.m3.app.android.feature.enquete.top.EnqueteTopScreenKt;
import com.m3.app.android.feature.lounge.termsofservice.LoungeTermsOfServiceScreenKt;
import com.m3.app.android.feature.lounge.termsofservice.LoungeTermsOfServiceViewModel;
import com.m3.app.android.feature.lounge.top.history.HistoryCategoryScreenKt;
import com.m3.app.android.feature.lounge.top.history.HistoryCategoryViewModel;
import com.m3.app.android.feature.lounge.top.mygroups.MyGroupsCategoryContentKt;
import com.m3.app.android.feature.lounge.top.recommended.RecommendedCategoryContentKt;
import com.m3.app.android.feature.lounge.top.recommended.RecommendedCategoryViewModel;
import com.m3.app.android.feature.dorranex.top.DorranexTopScreenKt;
import com.m3.app.android.feature.news.top.NewsTopContract;
import com.m3.app.android.feature.news.top.NewsTopScreenKt;
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailBannerKt;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2ScreenKt;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep2ViewModel;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep4ScreenKt;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep4ViewModel;
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpStep5ScreenKt;
import com.m3.app.android.feature.melrelix.top.MelreLixTopScreenKt;
import com.m3.app.android.feature.melrelix.top.MelreLixTopViewModel;
import com.m3.app.android.feature.pharmacisttop.PharmacistTopScreenKt;
import com.m3.app.android.feature.pharmacisttop.PharmacistTopState;
import com.m3.app.android.feature.pharmacisttop.PharmacistTopViewModel;
import com.m3.app.android.feature.pharmacisttop.section.PharmacistTopItemsKt;
import com.m3.app.android.feature.pharmacisttop.section.WorkshopSectionKt;
import com.m3.app.android.feature.privoza.top.PrivoZaTopKt;
import com.m3.app.android.domain.dorranex.model.DorranexListItem;
import news.thumbnail.ThumbnailUrlBuilder;
import workshop.WorkshopItem;
import content.LazyItemContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda shared by several composables; caseIndex selects the composable that is called again.
public final class TopSectionContentLambda implements Function2 {
    /**
     * Read once per invoke to pick the branch, so it fixes for the object's whole life which
     * target runs and how the three fields are cast.
     */
    public final int caseIndex;
    /**
     * Usually the item, state or view model being drawn; in cases 11, 13 and 25 it is a Function1
     * callback instead, and in case 23 a String.
     */
    public final Object data;
    /**
     * A callback in every branch except case 11, where it is a HistoryCategoryViewModel; depending
     * on the branch it is a Function0, Function1 or Function2.
     */
    public final Object primary;
    /**
     * Varies most of the three: a Modifier in cases 0 and 20, Modifier.Companion in 23, a second
     * callback in many cases, and a view model, list item, slot, list state or URL builder
     * elsewhere.
     */
    public final Object secondary;

    // Variant where the second argument becomes the secondary value and the Function0 the primary one.
    public TopSectionContentLambda(Object data, Object secondary, Function0 primary, int changed, int caseIndex) {
        // Java picks this overload over the all-Object one whenever the third argument's static
        // type is Function0. Example: new TopSectionContentLambda(campaign, modifier, onClick, 0,
        // 0) stores onClick as primary and modifier as secondary, which is exactly what case 0
        // reads.
        this.caseIndex = caseIndex;
        this.data = data;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Chosen when the third argument is not statically a Function0; fields are stored in the order
     * given, so the caller must already place each value in the field its branch reads.
     */
    public TopSectionContentLambda(Object data, Object primary, Object secondary, int changed, int caseIndex) {

        this.caseIndex = caseIndex;
        this.data = data;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Runs the target for caseIndex with the supplied Composer and returns Unit. A null field
     * passes the casts and reaches the target as null, while a field of the wrong type throws
     * ClassCastException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int index = this.caseIndex;
        // A non-Composer first argument throws here before any branch runs; the second argument
        // must be a non-null Integer, or the unboxing on the next line throws.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (index) {
            case 0: {
                // As in every branch except case 12, the value returned by a_2.D(1) is handed to
                // the target as its last argument.
                int changed = androidx.compose.runtime.a_2.D(1);
                // Reads primary as the callback and secondary as a Modifier; the Function0-typed
                // constructor stores them this way, while the all-Object one does so only if they
                // are passed in that order.
                CampaignTopItemsKt.CampaignItem((Campaign) this.data, (Function0) this.primary, (Modifier) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // The target takes a Function0 and then a Function1, so swapping primary and
                // secondary throws ClassCastException here.
                FenvoZoFilterScreenKt.FenvoZoFilterScreen((FenvoZoFilterUiState) this.data, (Function0) this.primary, (Function1) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            // Cases 2 to 8, 14 to 18, 21, 22, 27 and 28 share one shape: data, then primary and
            // secondary both cast to Function0 in that order. Swapping the two callbacks would
            // raise no error but would wire each one to the other's parameter.
            case 2: {
                int changed = androidx.compose.runtime.a_2.D(1);
                SearchHistoryItemKt.SearchHistoryItem((FenvoZoSearchHistory) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 3: {
                int changed = androidx.compose.runtime.a_2.D(1);
                SectionComposables.JobPositionItem((CareerListItem.JobPosition) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                int changed = androidx.compose.runtime.a_2.D(1);
                AlraBexSectionKt2.ServiceItemCard((ClinicListItem) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 5: {
                int changed = androidx.compose.runtime.a_2.D(1);
                ItemSection.ItemRow((CommunityListItem) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 6: {
                int changed = androidx.compose.runtime.a_2.D(1);
                ConferenceSectionKt.ConferenceItem((ConferenceListItem) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 7: {
                int changed = androidx.compose.runtime.a_2.D(1);
                IxnenixSectionUi.IxnenixItem((IxnenixListItem) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 8: {
                int changed = androidx.compose.runtime.a_2.D(1);
                AlraBexSectionKt.CompactItemCard((AlraBexRecommendedOnePointDetailItem) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 9: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // Unlike most branches, the call order is data, secondary, primary: the list item
                // sits between the category id and the click callback.
                EnqueteCategoryId enqueteCategoryId = (EnqueteCategoryId) this.data;
                EnqueteListItem enqueteListItem = (EnqueteListItem) this.secondary;
                Function0 onClick = (Function0) this.primary;
                EnqueteTopScreenKt.EnqueteTopListItem(enqueteCategoryId, enqueteListItem, onClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 10: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // Both callbacks are Function1 here, so as with the Function0 pairs, a swap goes
                // undetected by the casts.
                LoungeTermsOfServiceScreenKt.LoungeTermsOfServiceScreen((LoungeTermsOfServiceViewModel) this.data, (Function1) this.primary, (Function1) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 11: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // data holds the Function1 and goes first; the view model comes from primary and
                // the item content from secondary.
                HistoryCategoryViewModel historyCategoryViewModel = (HistoryCategoryViewModel) this.primary;
                LazyItemContent lazyItemContent = (LazyItemContent) this.secondary;
                HistoryCategoryScreenKt.HistoryCategoryScreen((Function1) this.data, historyCategoryViewModel, lazyItemContent, composer, changed);
                return Unit.INSTANCE;
            }
            case 12: {
                // The only branch that calls a_2.D with 49 instead of 1; its target also takes the
                // ComposableLambdaImpl slot from secondary before the Function0 from primary.
                int changed = androidx.compose.runtime.a_2.D(49);
                ComposableLambdaImpl relatedPostTitleSlot = (ComposableLambdaImpl) this.secondary;
                Function0 onGroupClick = (Function0) this.primary;
                MyGroupsCategoryContentKt.GroupItem((LoungeGroup) this.data, relatedPostTitleSlot, onGroupClick, composer, changed);
                return Unit.INSTANCE;
            }
            case 13: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // The two Function1 callbacks come from data and primary, and the view model comes
                // last from secondary.
                RecommendedCategoryViewModel recommendedCategoryViewModel = (RecommendedCategoryViewModel) this.secondary;
                RecommendedCategoryContentKt.RecommendedCategoryScreen((Function1) this.data, (Function1) this.primary, recommendedCategoryViewModel, composer, changed);
                return Unit.INSTANCE;
            }
            case 14: {
                int changed = androidx.compose.runtime.a_2.D(1);
                DorranexTopScreenKt.MrProfileItem((DorranexListItem.MrProfile) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 15: {
                int changed = androidx.compose.runtime.a_2.D(1);
                DorranexTopScreenKt.EDetailUnansweredEnqueteMessageItem((DorranexListItem.EDetailUnansweredEnqueteMessage) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 16: {
                int changed = androidx.compose.runtime.a_2.D(1);
                DorranexTopScreenKt.EDetailUnviewedContentMessageItem((DorranexListItem.EDetailUnviewedContentMessage) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 17: {
                int changed = androidx.compose.runtime.a_2.D(1);
                DorranexTopScreenKt.VDetailUnansweredEnqueteMessageItem((DorranexListItem.VDetailUnansweredEnqueteMessage) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 18: {
                int changed = androidx.compose.runtime.a_2.D(1);
                DorranexTopScreenKt.EDetailMessageItem((DorranexListItem.EDetailMessage) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 19: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // secondary must be a ThumbnailUrlBuilder; it is passed after the Function1 taken
                // from primary.
                ThumbnailUrlBuilder thumbnailUrlBuilder = (ThumbnailUrlBuilder) this.secondary;
                NewsTopScreenKt.NewsList((NewsTopContract.State) this.data, (Function1) this.primary, thumbnailUrlBuilder, composer, changed);
                return Unit.INSTANCE;
            }
            case 20: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // Same layout as case 0: a Function0 in primary and a Modifier in secondary, so
                // the Function0-typed constructor fills it correctly.
                OnePointDetailBannerKt.OnePointDetailBanner((OnePointDetailEnqueteBanner) this.data, (Function0) this.primary, (Modifier) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 21: {
                int changed = androidx.compose.runtime.a_2.D(1);
                TestPremiumLpStep2ScreenKt.TestPremiumLpStep2Screen((TestPremiumLpStep2ViewModel) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 22: {
                int changed = androidx.compose.runtime.a_2.D(1);
                TestPremiumLpStep4ScreenKt.TestPremiumLpStep4Screen((TestPremiumLpStep4ViewModel) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 23: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // Casts secondary to Modifier.Companion rather than Modifier, so only the
                // companion object itself passes; any other Modifier instance throws
                // ClassCastException. data must be a String.
                TestPremiumLpStep5ScreenKt.TestPremiumLpStep5Screen((String) this.data, (Function0) this.primary, (Modifier.Companion) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 24: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // primary must be a Function1 and secondary a Function2; a Function0 in either
                // slot throws here.
                MelreLixTopScreenKt.MelreLixTopScreen((MelreLixTopViewModel) this.data, (Function1) this.primary, (Function2) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 25: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // The call order is data, primary, secondary: the Function1, then the Function2
                // callback, then the view model.
                Function2 callback = (Function2) this.primary;
                PharmacistTopViewModel pharmacistTopViewModel = (PharmacistTopViewModel) this.secondary;
                PharmacistTopScreenKt.PharmacistTopScreen((Function1) this.data, callback, pharmacistTopViewModel, composer, changed);
                return Unit.INSTANCE;
            }
            case 26: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // secondary, the LazyListState, is passed before primary, the Function0; this
                // matches the Function0-typed constructor, which stores its second argument as
                // secondary.
                LazyListState lazyListState = (LazyListState) this.secondary;
                Function0 callback = (Function0) this.primary;
                PharmacistTopScreenKt.PharmacistTopLoadedContent((PharmacistTopState.Loaded) this.data, lazyListState, callback, composer, changed);
                return Unit.INSTANCE;
            }
            case 27: {
                int changed = androidx.compose.runtime.a_2.D(1);
                // The target takes an item and two Function0 callbacks, in the shared shape of
                // cases 2 to 8.
                WorkshopSectionKt.workshopItem((WorkshopItem) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            case 28: {
                int changed = androidx.compose.runtime.a_2.D(1);
                PharmacistTopItemsKt.pharmacistItem((PharmacistTopPickupItem) this.data, (Function0) this.primary, (Function0) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                // Reached for 29 and for any index outside 0 to 28, negatives included; data must
                // be a PrivoZaBook, so a stray index with other data throws ClassCastException.
                int changed = androidx.compose.runtime.a_2.D(1);
                PrivoZaTopKt.BookSection((PrivoZaBook) this.data, (Function1) this.primary, (Function1) this.secondary, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
