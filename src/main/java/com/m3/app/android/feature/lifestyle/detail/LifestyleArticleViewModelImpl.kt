/*
 * Drives a lifestyle article detail screen. init wires four sources into one State: store detail
 * events filtered to this article, banner and customize-area lists each reduced to one item by
 * RotatingPicker.nextItem, and store errors turned into Error effects. It then requests the
 * article's detail. dispatch turns each UI Event into tracking calls and, for navigation or
 * sharing, a one-shot Effect wrapped in ConsumableEvent on the shared effects flow. Only the
 * customize-area view log depends on prior state: a flag that each new banner list clears.
 */
package com.m3.app.android.feature.lifestyle.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.lifestyle.LifestyleActionCreator
import com.m3.app.android.domain.lifestyle.LifestyleStore
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleSeriesType
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.LifestyleEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract2.Effect
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract2.Event
import com.m3.app.android.feature.lifestyle.detail.LifestyleDetailContract2.State
import eoplifestyle.LifestyleEopCategory
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LifestyleArticleViewModelImpl(
    private val lifestyleEopLogger: LifestyleEopLogger,
    lifestyleStore: LifestyleStore,
    lifestyleActionCreator: LifestyleActionCreator,
    private val deepLinkActionCreator: DeepLinkActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    id: Int,
) : ViewModel(), LifestyleDetailContract2 {
    // 広告の表示ログはバナー更新ごとに一度だけ送る
    private var advertisementViewed = false
    /**
     * Every field starts as null and stays so until its flow emits, so the view must render a
     * missing item, banner and customize area.
     */
    private val _state = MutableStateFlow(
        State(
            mtBanner = null,
            item = null,
            customizeArea = null,
        ),
    )
    /**
     * No replay and no buffer: an emit with no current collector is dropped, so effects sent
     * before the view starts collecting are lost.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<Effect>>()
    /**
     * Built once, on first use in the detail filter, and then reused by the Appear page-view name.
     */
    private val articleId = lazy { LifestyleArticleId(id) }

    /**
     * Exposes the mutable flow through a read-only type, so only this class changes state.
     */
    override val state: StateFlow<State>
        get() = _state
    /**
     * Likewise read-only, so only dispatch and the error collector emit effects.
     */
    override val effects: Flow<ConsumableEvent<Effect>>
        get() = _effects

    init {
        val mtBannersFlow = customizeAreaStore.observeMtBanner(
            displaySite = MtBannerDisplaySite.LifestyleDetail,
            coroutineScope = viewModelScope,
        )
        val customizeAreaFlow = customizeAreaStore.observeCustomizeArea(
            displaySite = CustomizeAreaDisplaySite.LifestyleDetail,
            coroutineScope = viewModelScope,
        )

        // Only this article's detail is passed on; details the store reports for other articles
        // (other pages of the detail) are skipped.
        val itemFlow = lifestyleStore.detailEvents.filter { it.id == articleId.value }

        // Each matching detail replaces only the item field; copy keeps the current banner and
        // customize area.
        itemFlow.onEach { item ->
            _state.update { state ->
                state.copy(item = item)
            }
        }.launchIn(viewModelScope)

        // Passes the raw Int id; the result comes back through detailEvents, whose collector is
        // launched just above.
        lifestyleActionCreator.updateDetailItem(articleId.value.value)

        // Errors are not filtered by article id, so any error the store reports becomes an Error
        // effect for this screen.
        lifestyleStore.errorEvents.onEach {
            _effects.emit(ConsumableEvent(Effect.Error(it.error)))
        }.launchIn(viewModelScope)

        // Each new banner list clears the view flag checked by AppearCustomizeArea, and stores the
        // one banner picked from that list.
        mtBannersFlow.onEach { mtBanners ->
            advertisementViewed = false
            _state.update { state ->
                state.copy(mtBanner = RotatingPicker.nextItem(mtBanners))
            }
        }.launchIn(viewModelScope)

        // Unlike the banner collector, this one leaves the view flag untouched.
        customizeAreaFlow.onEach { customizeAreas ->
            _state.update { state ->
                state.copy(customizeArea = RotatingPicker.nextItem(customizeAreas))
            }
        }.launchIn(viewModelScope)
    }

    override fun dispatch(event: Event) {
        when (event) {
            is Event.Appear -> {
                // A page view is logged only once the item has loaded; an Appear that arrives
                // before then logs nothing and is not retried.
                val item = _state.value.item
                if(item != null) {
                    val valId = articleId.value.value
                    // A missing category falls back to the Default category value. For article 42
                    // with category value 3, the name is "lifestyle_3_view_42".
                    val categoryIdValue = item.articleCategoryId?.value ?: LifestyleEopCategory.Default.value
                    val name = "lifestyle_${categoryIdValue}_view_$valId"
                    lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.PageView, TrackingKey.ArticleDetail, name)
                }
            }

            is Event.AppearCustomizeArea -> {
                // Only the first appearance after a banner update is logged; later ones are
                // skipped until the banner flow emits again and clears the flag.
                if (!advertisementViewed) {
                    advertisementViewed = true
                    customizeAreaEventLogger.logView(event.ca)
                    lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.View, TrackingKey.ArticleDetail, "advertisement")
                }
            }

            is Event.ClickCustomizeArea -> {
                // Emitting in a new coroutine keeps dispatch non-suspending; the logging calls
                // below run without waiting for the emit.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.ShowCustomizeArea(event.ca)))
                }
                customizeAreaEventLogger.logClick(event.ca)
                lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.Tap, TrackingKey.ArticleDetail, "advertisement")
            }

            is Event.AppearMtBanner -> {
                // Logged on every appearance, with no once-only guard, under the tag
                // "customize_area".
                customizeAreaEventLogger.logView(event.mtBanner)
                lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.View, TrackingKey.ArticleDetail, "customize_area")
            }

            is Event.ClickMtBanner -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.ShowCustomizeArea(event.mtBanner)))
                }
                customizeAreaEventLogger.logClick(event.mtBanner)
                lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.Tap, TrackingKey.ArticleDetail, "customize_area")
                // Unlike a customize-area click, a banner click also asks the action creator to
                // replace the banner's group.
                customizeAreaActionCreator.onMtBannerClick(event.mtBanner)
            }

            is Event.ClickRecommendFeature -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.ShowDetail(event.id)))
                }
                lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.Tap, TrackingKey.ArticleDetail, "special")
            }

            // Navigates through the deep-link action creator with finishActivities set, rather
            // than through an effect, and opens the lifestyle tab on the feature category.
            Event.ClickFeatureList -> {
                val destination = DeepLinkDestination.Tab(M3Service.LIFESTYLE, LifestyleCategoryId.Feature.value)
                deepLinkActionCreator.dispatchAppDeepLink(appDeepLink = destination, finishActivities = true)
                lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.PageView, TrackingKey.FeatureList, "special_list")
            }

            is Event.ClickSns -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.OpenSns(event.lifestyleSns)))
                }
                // Exhaustive over the two SNS values; each gets its own share tag.
                when(event.lifestyleSns) {
                    LifestyleSns.Facebook -> lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.Tap, TrackingKey.ArticleDetail, "share_fb")
                    LifestyleSns.Twitter -> lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.Tap, TrackingKey.ArticleDetail, "share_tw")
                }
            }

            is Event.ClickShare -> {
                viewModelScope.launch {
                    // 記事の Shareリンクのuri生成
                    val item = event.item
                    // The link is a fixed web base followed by the article's id value.
                    val deepLink = "https://www.medportal.example/lifestyle/open/${item.id.value}"
                    // Title, a space, then the link. For title "T" and id 42, the text is "T "
                    // followed by the base ending in 42.
                    val text = "${item.title} $deepLink"
                    _effects.emit(ConsumableEvent(Effect.Share(text)))
                }
                // Logged at once, before the launched coroutine builds and emits the share text.
                lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.Tap, TrackingKey.ArticleDetail, "coordination")
            }

            is Event.ClickLatestArticle -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.ShowDetail(event.id)))
                }
                lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.Tap, TrackingKey.ArticleDetail, "latest")
            }
            is Event.ClickRankingArticle -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.ShowDetail(event.id)))
                }
                // The tag carries the clicked article's id; a click on id 7 logs "ranking_7".
                lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.Tap, TrackingKey.ArticleDetail, "ranking_${event.id.value}")
            }
            is Event.ClickSeriesArticle -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(Effect.ShowDetail(event.id)))
                }
                // Series types other than these two still open the detail but log nothing.
                when(event.type) {
                    LifestyleSeriesType.SectionSeries -> lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.Tap, TrackingKey.ArticleDetail, "special_title")
                    LifestyleSeriesType.Series -> lifestyleEopLogger.sendSimple(EopService.Lifestyle, EopAction.Tap, TrackingKey.ArticleDetail, "series_title")
                    else -> {}
                }
            }
        }
    }

    /**
     * Supplies the article id, the only constructor argument that differs from screen to screen.
     */
    interface Factory {
        fun create(id: Int): LifestyleArticleViewModelImpl
    }
}
