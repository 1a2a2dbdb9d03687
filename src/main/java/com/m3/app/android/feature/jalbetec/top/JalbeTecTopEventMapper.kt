/*
 * Adapts a callback that receives a plain value (a category id, a banner, a string or an index)
 * into a typed screen event, and forwards it to `delegate`. The `kind` fixed at construction picks
 * which event class wraps the value, so one class can serve many screens' click and appear
 * callbacks. Every branch casts the argument to a non-null type, so a null or mismatched argument
 * fails inside `invoke` before `delegate` is called. The result is cast to `R`, which is erased at
 * runtime. A wrong `R` therefore surfaces only where the delegate uses its argument, not here.
 */
package com.m3.app.android.feature.jalbetec.top

import app.clinic.ClinicCategoryId
import app.lifestyle.top.LifestyleRankingArticle
import app.lifestyle.top.LifestyleRecommendFeature
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId
import com.m3.app.android.domain.customizearea.CompletedUnreadZeroBannerStatus
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.feature.clinic.top.ClinicTopViewModel
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract
import com.m3.app.android.feature.lifestyle.detail.LifestyleSns
import com.m3.app.android.feature.obrivio.messagedetail.MessageDetailViewModel
import com.m3.app.android.feature.obrivio.top.ObrivioTop
import com.m3.app.android.feature.elvarex.detail.ElvaRexArticleViewModel
import com.m3.app.android.feature.elvarex.writer.ElvaRexWriterProfileViewModel
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageContract
import com.m3.app.android.feature.dorranex.top.DorranexTopContract
import com.m3.app.android.feature.news.detail.NewsDetailViewModel
import com.m3.app.android.feature.news.top.NewsTopContract
import com.m3.app.android.feature.onepointdetail.detail.OnePointDetailViewModel
import com.m3.app.android.feature.onepointdetail.top.OnePointDetailTopViewModel
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpFirstStepViewModel
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpSecondStepViewModel

// Wraps the argument in the event selected by kind and passes it to the delegate.
class JalbeTecTopEventMapper<T, R>(
    val kind: Int,
    val delegate: (R) -> Unit,
) : (T) -> Unit {
    /**
     * The suppression covers the unchecked `as R` casts in every branch; the casts on the incoming
     * argument are still checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: T) {
        // Kinds 0 to 28 each build one event. Any other value, for example 29 or -1, falls to the
        // `else` branch and builds `PremiumLpSecondStepViewModel.UiEvent.SelectItem`.
        when (kind) {
            // `JalbeTecTopList` uses kind 0: a tapped `JalbeTecCategoryId` becomes
            // `ClickCategoryControllerItemEvent`.
            0 -> delegate(JalbeTecTopContract.Event.ClickCategoryControllerItemEvent(p1 as JalbeTecCategoryId) as R)
            1 -> delegate(ClinicTopViewModel.UiEvent.ClickCategoryEvent(p1 as ClinicCategoryId) as R)
            2 -> delegate(LifestyleDetailContract.Event.ClickMtBanner(p1 as MtBanner) as R)
            // Kinds 3 and 4 pass only the argument's `id` into the event, while kind 2 passes the
            // whole `MtBanner`. The delegate never sees the rest of the feature or article object.
            3 -> delegate(LifestyleDetailContract.Event.ClickRecommendFeature((p1 as LifestyleRecommendFeature).id) as R)
            4 -> delegate(LifestyleDetailContract.Event.ClickRankingArticle((p1 as LifestyleRankingArticle).id) as R)
            5 -> delegate(LifestyleDetailContract.Event.ClickSns(p1 as LifestyleSns) as R)
            6 -> delegate(LifestyleDetailContract.Event.ClickCustomizeArea(p1 as CustomizeArea) as R)
            // Kinds 7 to 9 build `MessageDetailViewModel.MessageDetailAction` values. Their
            // argument types match those of kinds 15 to 17 and 23 to 24, but the event classes
            // differ, so the kind must match the delegate's screen.
            7 -> delegate(MessageDetailViewModel.MessageDetailAction.ClickUnreadZeroBannerAction(p1 as UncompletedUnreadZeroBanner) as R)
            8 -> delegate(MessageDetailViewModel.MessageDetailAction.ClickExpandedUnreadZeroBannerAcquireActionOnlyAction(p1 as CompletedUnreadZeroBannerStatus) as R)
            9 -> delegate(MessageDetailViewModel.MessageDetailAction.ClickCustomizeAreaAction(p1 as CustomizeArea) as R)
            10 -> delegate(ObrivioTop.Event.ClickCategoryControllerItem(p1 as ObrivioCategoryId) as R)
            // Kinds 11 and 12 take the same `InHouseBanner` argument but produce an appear event
            // and a click event respectively.
            11 -> delegate(ElvaRexArticleViewModel.UiEvent.AppearInHouseBanner(p1 as InHouseBanner) as R)
            12 -> delegate(ElvaRexArticleViewModel.UiEvent.ClickInHouseBanner(p1 as InHouseBanner) as R)
            13 -> delegate(ElvaRexArticleViewModel.UiEvent.ClickCustomizeArea(p1 as CustomizeArea) as R)
            14 -> delegate(ElvaRexWriterProfileViewModel.UiEvent.ClickCustomizeArea(p1 as CustomizeArea) as R)
            15 -> delegate(DorranexMessageContract.Action.ClickUnreadZeroBanner(p1 as UncompletedUnreadZeroBanner) as R)
            16 -> delegate(DorranexMessageContract.Action.ClickExpandedCompletedUnreadZeroBannerAcquireActionOnly(p1 as CompletedUnreadZeroBannerStatus) as R)
            17 -> delegate(DorranexMessageContract.Action.AppearCustomizeArea(p1 as CustomizeArea) as R)
            18 -> delegate(DorranexTopContract.DorranexTopAction.ClickCategoryControllerItem(p1 as DorranexCategoryId) as R)
            19 -> delegate(NewsDetailViewModel.UiEvent.AppearMtBanner(p1 as MtBanner) as R)
            20 -> delegate(NewsDetailViewModel.UiEvent.AppearCustomizeArea(p1 as CustomizeArea) as R)
            // Kind 21 expects a `String` nickname; any other argument type throws
            // `ClassCastException` here.
            21 -> delegate(NewsDetailViewModel.UiEvent.ChangeNickname(p1 as String) as R)
            22 -> delegate(NewsTopContract.Event.ClickCategoryControllerItem(p1 as NewsCategoryId) as R)
            23 -> delegate(OnePointDetailViewModel.Event.ClickUnreadZeroBanner(p1 as UncompletedUnreadZeroBanner) as R)
            24 -> delegate(OnePointDetailViewModel.Event.ClickExpandedCompletedUnreadZeroBannerAcquireActionOnly(p1 as CompletedUnreadZeroBannerStatus) as R)
            25 -> delegate(OnePointDetailViewModel.Event.ClickEnqueteBanner(p1 as OnePointDetailEnqueteBanner) as R)
            26 -> delegate(OnePointDetailViewModel.Event.ClickCustomizeArea(p1 as CustomizeArea) as R)
            27 -> delegate(OnePointDetailTopViewModel.Action.ClickCategoryControllerItemAction(p1 as OnePointDetailCategoryId) as R)
            // The argument arrives boxed through the generic parameter and is unboxed to `Int`, so
            // a null argument fails this cast.
            28 -> delegate(PremiumLpFirstStepViewModel.UiEvent.SelectItem(p1 as Int) as R)
            else -> delegate(PremiumLpSecondStepViewModel.UiEvent.SelectItem(p1 as Int) as R)
        }
    }
}
