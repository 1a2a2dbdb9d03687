/*
 * Turns M3Tv repository results into M3TvAction values and hands each one to execute, which comes
 * from DispatchingUseCase, the class built with the dispatcher. Each public method launches one
 * coroutine, waits for a single repository call, then maps Success to a loaded or navigation
 * action and Failure to ErrorOccurred. Callers return at once, and the action arrives later.
 */
package com.m3.app.android.domain.m3tv

import app.deeplink.DeepLinkDispatcher
import app.result.DispatchingUseCase
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class M3TvActionCreator(
    dispatcher: Dispatcher,
    private val m3TvRepository: M3TvRepository,
    private val appRepository: AppRepository,
    private val entireDeepLinkParser: DeepLinkDispatcher,
) : DispatchingUseCase<M3TvAction>(dispatcher) {

    /**
     * GlobalScope is not tied to any caller lifecycle, so this class never cancels the jobs it
     * launches.
     */
    private val scope = GlobalScope

    fun updateAllCategories() {
        scope.launch {
            // Failures from every method here are reported with ErrorLocation.List.
            execute(when (val result = m3TvRepository.fetchAllCategories()) {
                is Result.Success -> M3TvAction.CategoriesLoaded(result.value)
                is Result.Failure -> M3TvAction.ErrorOccurred(result.cause, M3TvAction.ErrorLocation.List)
            })
        }
    }

    fun loadAdditionalListItems(categoryId: M3TvCategoryId, offset: Int) {
        scope.launch {
            // The page size is fixed at 20, and the caller only chooses where the page starts
            // through offset.
            execute(when (val result = m3TvRepository.fetchListItems(categoryId, offset, 20)) {
                is Result.Success -> M3TvAction.ListItemsLoaded(categoryId, result.value)
                is Result.Failure -> M3TvAction.ErrorOccurred(result.cause, M3TvAction.ErrorLocation.List)
            })
        }
    }

    fun navigateToDetail(item: M3TvListItem) {
        scope.launch {
            // When the fetched value is not recognized as a deep link, it falls back to opening it
            // in a WebView.
            execute(when (val result = appRepository.fetchByNameAndUrl(item.detailUrl.toString(), "m3tv")) {
                is Result.Success -> M3TvAction.NavigateToDetail(
                    entireDeepLinkParser.parse(result.value) ?: DeepLinkDestination.WebView(
                        result.value,
                    ),
                )
                is Result.Failure -> M3TvAction.ErrorOccurred(result.cause, M3TvAction.ErrorLocation.List)
            })
        }
    }
}
