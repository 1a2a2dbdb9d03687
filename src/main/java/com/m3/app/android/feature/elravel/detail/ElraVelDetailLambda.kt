/*
 * Runs one callback body per call, chosen by caseIndex, for many unrelated screens, with the
 * target object fixed in owner when the instance is built and the per-call argument arriving as
 * p1. Each branch casts p1 and owner to the types it expects and then does one of these things:
 * calls create on a factory, reads an id from a state list by position, turns an int into a
 * category id and stores or selects it, opens a URI, deep link or search result through a
 * navigator, emits items into a LazyListScope, or logs a view or click event. No state passes
 * between branches and no call order is needed. A caseIndex paired with the wrong owner or
 * argument type fails with ClassCastException. Assignment branches return Unit, and the others
 * return whatever their last expression yields.
 */
package com.m3.app.android.feature.elravel.detail

import android.net.Uri
import androidx.activity.compose.a_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.y0_2
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.valvaro.model.ValvaRoCategoryId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId
import com.m3.app.android.feature.chiken.top.articleTitle
import com.m3.app.android.feature.chiken.top.prefixedTitle
import com.m3.app.android.feature.elvarex.detail.ElvaRexDetailViewModel
import com.m3.app.android.feature.elvarex.top.ElvaRexTopFragment
import com.m3.app.android.feature.elvarex.top.ElvaRexTopViewModel
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterDetailViewModel
import com.m3.app.android.feature.elravel.top.ElraVelTopViewModel
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListActivity
import com.m3.app.android.feature.dorranex.mrmessagelist.DorranexMrMessageListViewModelImpl
import com.m3.app.android.feature.news.top.NewsTopFragment
import com.m3.app.android.feature.news.top.NewsTopViewModelImpl
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailDetailActivity
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopFragment
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModelImpl
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpActivity
import com.m3.app.android.feature.valvaro.searchcondition.SearchConditionActivity
import com.m3.app.android.feature.valvaro.testpremiumlp.TestPremiumLpActivity
import com.m3.app.android.feature.valvaro.top.ValvaRoTopFragment
import com.m3.app.android.feature.valvaro.top.ValvaRoTopViewModelImpl
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailViewModel
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopFragment
import com.m3.app.android.feature.pharmacistcommunity.top.PharmacistCommunityTopViewModel
import com.m3.app.android.feature.pharmacisttop.PharmacistTopComposables
import com.m3.app.android.feature.pharmacisttop.PharmacistTopItemContent
import com.m3.app.android.feature.pharmacisttop.section.JalbeTecSection
import com.m3.app.android.feature.pharmacisttop.section.MitaRoSection
import com.m3.app.android.feature.pharmacisttop.section.PharmacistDailyNewsTop10Section
import com.m3.app.android.feature.pharmacisttop.section.PrivoZaTopSection
import com.m3.app.android.feature.pharmacisttop.section.PickupItemsSection
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import kotlin.text.StringsKt
import topitem.CertifiedPharmacistTopItem
import domain.pharmacisttop.model.MitaRoArticle
import domain.pharmacisttop.model.PharmacistTopArticle
import app.tracking.keys.TrackingKey

// Shared callback object for several screens; caseIndex selects which callback body runs.
class ElraVelDetailLambda(val caseIndex: Int, val owner: Any?) : Function1<Any?, Any?> {
    /**
     * Any caseIndex outside 0 to 28, negatives included, falls to the final branch, so owner is
     * then cast to PickupItemsSection and throws if it is anything else.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            // Here owner is the article id string, and p1 must be the ElraVelArticleViewModel
            // factory; the created object is the return value.
            0 -> (p1 as ElraVelArticleViewModel.Factory).create(articleId = owner as String)
            // The activity passes itself as the context argument, while the fragment branches
            // below pass requireActivity().
            1 -> { p1 as HasDetailUrl; owner as ElraVelDetailActivity
                owner.commonNavigator.openCustomizeArea(owner, p1) }
            // Returns the item id at position p1; a position outside itemIdList throws
            // IndexOutOfBoundsException, and the same holds for every other position lookup below.
            2 -> { p1 as Int; (owner as ElraVelDetailUiState).itemIdList[p1] }
            // Positions 0 to 2 map to fixed category ids; any other int, including negatives, is
            // kept as ElraVelCategoryIdOther carrying that raw value.
            3 -> { p1 as Int; (owner as ElraVelTopViewModel).selectedCategory.value = when (p1) {
                    0 -> ElraVelCategoryId.ElraVelCategoryIdZero
                    1 -> ElraVelCategoryId.ElraVelCategoryIdOne
                    2 -> ElraVelCategoryId.ElraVelCategoryIdTwo
                    else -> ElraVelCategoryId.ElraVelCategoryIdOther(other = p1)
                } }
            4 -> { p1 as Int; (owner as ElvaRexDetailViewModel.State).articleIdList[p1] }
            5 -> { p1 as HasDetailUrl; owner as ElvaRexTopFragment
                owner.commonNavigator.openCustomizeArea(owner.requireActivity(), p1) }
            // The raw int goes through ElvaRexCategoryId.fromValue, and the result replaces
            // selectedId.value on the view model.
            6 -> { p1 as Int; (owner as ElvaRexTopViewModel).selectedId.value =
                ElvaRexCategoryId.fromValue(it = p1) }
            7 -> { p1 as Int; (owner as ElvaRexWriterDetailViewModel.State).writerIdList[p1] }
            8 -> { p1 as Int; (owner as DorranexMessageDetailContract.DorranexMessageDetailState).parameters[p1] }
            // The header must already be a DorranexListItem.MrProfile and the content a
            // LauncherId, or the casts throw before create runs.
            9 -> (p1 as DorranexMrMessageListViewModelImpl.ViewModelFactory).create(
                    mrProfile = ((owner as DorranexMrMessageListActivity).headerLazy.value as DorranexListItem.MrProfile),
                    screenId = (owner.contentLazy.value as LauncherId))
            10 -> { p1 as DisposableEffectScope; a_2(5, owner as y0_2) }
            11 -> { p1 as HasDetailUrl; owner as NewsTopFragment
                owner.commonNavigator.openCustomizeArea(owner.requireActivity(), p1) }
            12 -> { p1 as Int; (owner as NewsTopViewModelImpl).selectCategory(categoryId =
                NewsCategoryId.fromValue(it = p1)) }
            13 -> { p1 as DeepLinkDestination; owner as OnePointDetailDetailActivity
                // The activity is passed as the context for handling the deep link destination.
                owner.appDeepLinkHandler.handle(owner, p1) }
            14 -> { p1 as HasDetailUrl; owner as OnePointDetailTopFragment
                owner.commonNavigator.openCustomizeArea(owner.requireActivity(), p1) }
            15 -> { p1 as Int; (owner as OnePointDetailTopViewModelImpl).selectedCategoryId.value =
                OnePointDetailCategoryId.fromValue(it = p1) }
            // Opens the URI with the activity itself as the context; the TestPremiumLpActivity
            // branch does the same thing.
            16 -> { p1 as Uri; owner as PremiumLpActivity
                owner.commonNavigator.openUri(owner, p1) }
            17 -> { p1 as ValvaRoSearchCondition; owner as SearchConditionActivity
                // The flag is cleared before navigation and finish, so the search result opens and
                // only then does this activity close; openSearchResult gets null as its middle
                // argument.
                owner.animateExit = false
                val searchCondition = owner
                owner.valvaRoNavigator.openSearchResult(searchCondition, null, p1)
                searchCondition.finish() }
            18 -> { p1 as Uri; owner as TestPremiumLpActivity
                owner.commonNavigator.openUri(owner, p1) }
            19 -> { p1 as Uri; owner as ValvaRoTopFragment
                // The launcher id is always PHARMACIST_CAREER_TOP, whatever URI is opened.
                owner.valvaRoNavigator.openWebPage(owner.requireContext(), p1, LauncherId.PHARMACIST_CAREER_TOP) }
            20 -> { p1 as Int; (owner as ValvaRoTopViewModelImpl).selectCategory(categoryId =
                if (p1 == ValvaRoCategoryId.Latest.VALUE) ValvaRoCategoryId.Latest else ValvaRoCategoryId.Other(value = p1)) }
            21 -> { p1 as Int; (owner as MitaRoDetailViewModel.State).articleIdList[p1] }
            22 -> { p1 as HasDetailUrl; owner as PharmacistCommunityTopFragment
                owner.commonNavigator.openCustomizeArea(owner.requireActivity(), p1) }
            23 -> { p1 as Int; (owner as PharmacistCommunityTopViewModel).selectedCategoryId.value =
                PharmacistCommunityCategoryId.fromValue(it = p1) }
            24 -> { p1 as LazyListScope
                // The dummy item is emitted first, so it always sits ahead of every section. Its
                // key "DummyTopItem" must not equal any section key, because a lazy list needs
                // unique keys.
                p1.item(key = "DummyTopItem", contentType = "DummyTopItem", content = PharmacistTopComposables.dummyTopItemContent)
                val sections = owner as List<TopSection>
                // The index passed on is the section's position in sections, not in the lazy list.
                // For example, the first section gets index 0 although it is lazy item 1, behind
                // the dummy.
                sections.forEachIndexed { index, topSection ->
                    val key = topSection.key
                    // The title is used as contentType, so sections that share a title can reuse
                    // each other's composition.
                    val contentType = topSection.title
                    // Each item's content is built from PharmacistTopItemContent with the section,
                    // its index and the whole list, so the content can look at neighbouring
                    // sections.
                    p1.item(key = key, contentType = contentType, content = composableLambdaInstance(858668661, true, PharmacistTopItemContent(topSection, index, sections)) as (@Composable LazyItemScope.() -> Unit)) } }
            // Sends a view event to the top EOP logger; customInfo joins the prefix
            // "ninteiyakuzaishi_title_" with a value taken from the workshop id through
            // StringsKt.M.
            25 -> { p1 as CertifiedPharmacistTopItem; val article = p1
                (owner as JalbeTecSection).topEopLogger.sendSimple(tabTag = EopService.Top, action = EopAction.View, trackingKey = TrackingKey.PharmacistTop, customInfo = prefixedTitle("ninteiyakuzaishi_title_", StringsKt.M(4, article.workshopId.value.toString()))) }
            // Same view event as the branch above, but customInfo is built by articleTitle from
            // the article id with the "ph-lab_article_" prefix.
            26 -> { p1 as PharmacistTopArticle
                (owner as PrivoZaTopSection).topEopLogger.sendSimple(tabTag = EopService.Top, action = EopAction.View, trackingKey = TrackingKey.PharmacistTop, customInfo = articleTitle(articleId = p1.articleId, prefix = "ph-lab_article_")) }
            // Same as the PrivoZa branch, except the customInfo prefix is "pcolumn_quiz_title_"
            // and the logger belongs to MitaRoSection.
            27 -> { p1 as MitaRoArticle
                (owner as MitaRoSection).topEopLogger.sendSimple(tabTag = EopService.Top, action = EopAction.View, trackingKey = TrackingKey.PharmacistTop, customInfo = articleTitle(articleId = p1.articleId, prefix = "pcolumn_quiz_title_")) }
            28 -> { p1 as CustomizeArea;
                owner as PharmacistDailyNewsTop10Section
                // First the click is logged with the customize area, then viewCustomizeArea is
                // sent through the EOP logger; the last branch repeats this for
                // PickupItemsSection.
                owner.customizeAreaEventLogger.logClick(customizeArea = p1)
                owner.topEopLogger.viewCustomizeArea() }
            else -> { p1 as CustomizeArea;
                owner as PickupItemsSection
                owner.customizeAreaEventLogger.logClick(customizeArea = p1)
                owner.topEopLogger.viewCustomizeArea() }
        }
    }
}
