/*
 * Builds the screen state for a category-tabbed article list from three store flows and turns UI
 * events into navigation, reloads and analytics logs. Category lists from melreLixStore become
 * chips, a title and list items for the selected category; store errors become one-shot effects;
 * the loading flag is copied over. Content selections from contentsStore and chip taps both go
 * through selectCategory, which sets the selection first and then reads the cached categories.
 * Item taps either dispatch a deep link or emit an OpenDetail effect, then log a tap and a detail
 * page view. Scroll position reported per category is remembered and restored when that category
 * is selected again.
 */
package com.m3.app.android.feature.pharmacist_career_first.top

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.UrlTypeDetector
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.pharmacist_career_first.MelreLixStore
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixCategory
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixCategoryId
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixListItem
import com.m3.app.android.feature.common.compose.component.CategoryChip
import com.m3.app.android.feature.common.ext.collectContents
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.MelreLixEopLogger
import com.m3.app.shared.feature.eop.logEop
import eop.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapping.toEopValue

class MelreLixTopViewModelImpl(
    private val eopLogger: MelreLixEopLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
    melreLixStore: MelreLixStore,
    private val deepLinkActionCreator: DeepLinkActionCreator,
) : ViewModel(), MelreLixTopViewModel {
    private val stateFlow = MutableStateFlow(State())
    /**
     * With replay = 1, a collector that subscribes after an effect was emitted still receives the
     * most recent one.
     */
    private val effectFlow = MutableSharedFlow<com.m3.app.android.util.Event<Effect>>(replay = 1)

    /**
     * Maps each domain item one-to-one, in order, to the state wrapper of the same kind, into a
     * list presized to the input.
     */
    private fun List<MelreLixListItem>.toListItems(): ArrayList<State.ListItem> =
        this.mapTo(ArrayList(this.size)) {
            when (it) {
                is MelreLixListItem.Article -> State.ListItem.Article(
                    it
                )
                is MelreLixListItem.Feature -> State.ListItem.Feature(
                    it
                )
                is MelreLixListItem.SectionHeader -> State.ListItem.SectionHeader(
                    it
                )
            }
        }

    /**
     * Cached category list with Top removed; getSelectedCategory searches it, so it must be
     * refreshed before state is rebuilt.
     */
    private var categories = emptyList<MelreLixCategory>()
    /**
     * Holds the pair from each PageInfoChanged event, keyed by the category that was selected at
     * that moment; selectCategory falls back to 0 to 0 for keys not present.
     */
    private val pageInfoByCategory = HashMap<MelreLixCategoryId, Pair<Int?, Int?>>()

    init {
        // The delivered value is matched against the raw values of Top and Recommend; anything
        // else is wrapped in Other, so an unknown value still becomes a selection.
        collectContents(contentsStore, M3Service.PHARMACIST_CAREER_FIRST) {
            selectCategory(
                when (it) {
                    MelreLixCategoryId.Top.value ->
                        MelreLixCategoryId.Top
                    MelreLixCategoryId.Recommend.value ->
                        MelreLixCategoryId.Recommend
                    else -> MelreLixCategoryId.Other(it)
                }
            )
        }

        melreLixStore.categories
            .onEach { categories ->
                this.categories = categories.filter { it.id != MelreLixCategoryId.Top }
                // Only the first emission with no selection auto-selects the first category; an
                // empty list passes null, which clears title, items and selection.
                if (stateFlow.value.selectedCategoryId == null) {
                    selectCategory(this.categories.map { it.id }.firstOrNull())
                }
                // Chips are rebuilt from the filtered cache, and their selected flags are
                // recomputed against the selection held in the state at update time.
                stateFlow.update { state ->
                    state.copy(
                        categories = this.categories.map {
                            CategoryChip(
                                id = it.id,
                                label = it.label,
                                selected = it.id == state.selectedCategoryId,
                            )
                        },
                        title = getSelectedCategory()?.title.orEmpty(),
                        listItems = getSelectedCategory()?.items?.toListItems()
                            ?: emptyList(),
                    )
                }
            }
            .launchIn(viewModelScope)

        // Each store error is emitted as a ShowError effect and not kept in state.
        melreLixStore.errors
            .onEach { error -> effectFlow.emit(com.m3.app.android.util.Event(Effect.ShowError(error))) }
            .launchIn(viewModelScope)

        contentsStore.loading
            .onEach { isLoading -> stateFlow.update { it.copy(isLoading = isLoading) } }
            .launchIn(viewModelScope)
    }

    override val state: StateFlow<State> = stateFlow
    override val effects: Flow<com.m3.app.android.util.Event<Effect>> = effectFlow

    /**
     * Logs a page view on every resume, not only the first.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        eopLogger.logEop(
            service = EopService.MelreLix,
            action = EopAction.PageView,
            page = EopPage.MelreLixTop,
            secondParams = "pcareer1st_top",
        )
    }

    override fun onEvent(event: Event) {
        when (event) {
            is Event.CategoryClick -> {
                selectCategory(event.id)
                // Logged after the selection changes; the suffix comes from the id's EOP value,
                // not from its label.
                eopLogger.logEop(
                    service = EopService.MelreLix,
                    action = EopAction.Tap,
                    page = EopPage.MelreLixTop,
                    secondParams = "controller_${event.id.toEopValue().value}",
                )
            }
            is Event.ListItemClick -> {
                launchDetail(
                    detailUrl = event.item.detailUrl,
                    contentId = event.item.contentId,
                    contentSourceId = event.item.contentSourceId,
                )
            }
            // Retry and More both trigger the same reload with no category argument.
            Event.RetryClick,
            Event.MoreClick -> contentsActionCreator.reload()
            is Event.FeatureClick -> {
                launchDetail(
                    detailUrl = event.item.detailUrl,
                    contentId = event.item.contentId,
                    contentSourceId = event.item.contentSourceId,
                )
            }
            is Event.PageInfoChanged -> {
                // With no category selected, the reported page info is dropped.
                stateFlow.value.selectedCategoryId?.let {
                    pageInfoByCategory.set(it, event.first to event.second)
                }
            }
        }
    }

    /** 選択されているカテゴリー */
    private fun getSelectedCategory(): MelreLixCategory? =
        categories
            .filter { it.id != MelreLixCategoryId.Top }
            .find { it.id == stateFlow.value.selectedCategoryId }

    private fun launchDetail(
        detailUrl: Uri,
        contentId: Int,
        contentSourceId: Int,
    ) {
        // URLs detected as the in-app scheme go to the deep-link dispatcher; all others become an
        // OpenDetail effect, emitted in a coroutine because emit suspends.
        if (UrlTypeDetector.detect(detailUrl) == UrlTypeDetector.UrlType.M3COMAPP) {
            deepLinkActionCreator.dispatch(detailUrl = detailUrl, isUserReAuth = true, isTrusted = true)
        } else {
            viewModelScope.launch {
                effectFlow.emit(com.m3.app.android.util.Event(Effect.OpenDetail(detailUrl)))
            }
        }
        // Navigation has already happened; only the logging is skipped when nothing is selected.
        val categoryId = stateFlow.value.selectedCategoryId ?: return
        val categoryName = categoryId.toEopValue().value
        // The id is zero-padded to six digits: contentSourceId 3 and contentId 42 give the suffix
        // _title_3_000042; ids with six or more digits are not padded.
        eopLogger.logEop(
            service = EopService.MelreLix,
            action = EopAction.Tap,
            page = EopPage.MelreLixTop,
            secondParams = "pcareer1st_${categoryName}_title_${contentSourceId}_${
                contentId.toString().padStart(6, '0')
            }"
        )
        // The same parameter is logged again as a page view of the detail page, so each item tap
        // produces two log entries.
        eopLogger.logEop(
            service = EopService.MelreLix,
            action = EopAction.PageView,
            page = EopPage.MelreLixDetail,
            secondParams = "pcareer1st_${categoryName}_title_${contentSourceId}_${
                contentId.toString().padStart(6, '0')
            }"
        )
    }

    /**
     * Null clears title, items and selection but leaves the chips and page info as they are.
     */
    private fun selectCategory(id: MelreLixCategoryId?) {
        if (id == null) {
            stateFlow.update { it.copy(title = "", listItems = emptyList(), selectedCategoryId = null) }
            return
        }
        // The id must be in state before the next two lines, because getSelectedCategory reads the
        // selection from stateFlow.
        stateFlow.update { it.copy(selectedCategoryId = id) }
        val title = getSelectedCategory()?.title.orEmpty()
        val listItems = getSelectedCategory()?.items?.toListItems()
        // Flags are copied onto the existing chips; if none have been built yet, the list stays
        // empty until the categories flow rebuilds it.
        val newCategories = stateFlow.value.categories.map { it.copy(selected = it.id == id) }
        // A category never scrolled, or never seen, restores to 0 to 0.
        val pageInfo = pageInfoByCategory.getOrDefault(id, 0 to 0)
        stateFlow.update {
            it.copy(
                categories = newCategories,
                title = title,
                listItems = listItems ?: emptyList(),
                pageInfo = pageInfo,
            )
        }
    }
}
