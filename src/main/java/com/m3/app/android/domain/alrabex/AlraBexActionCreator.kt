/*
 * Turns UI requests into dispatched AlraBexAction values: each public method launches a coroutine
 * that awaits a repository call and hands the outcome to execute, inherited from
 * DispatchingUseCase. The methods share no state besides the injected collaborators, so they can
 * be called in any order.
 */
package com.m3.app.android.domain.alrabex

import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.util.Dispatcher
import app.deeplink.DeepLinkDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import alrabex.model.AlraBexRecommendedItem
import app.result.DispatchingUseCase

class AlraBexActionCreator(
    dispatcher: Dispatcher,
    private val appRepository: AppRepository,
    private val alraBexRepository: AlraBexRepository,
    private val entireDeepLinkParser: DeepLinkDispatcher
) : DispatchingUseCase<AlraBexAction>(dispatcher) {

    /**
     * Coroutines launched here belong to no lifecycle, so they keep running after the caller goes
     * away and this class cannot cancel them.
     */
    private val coroutineScope: CoroutineScope = GlobalScope

    fun navigateToDetail(item: AlraBexRecommendedItem) {
        coroutineScope.launch {
            // A failed lookup becomes null through getOrNull, so it also takes the WebView
            // fallback below.
            val deepLinkUri = appRepository
                .fetchByNameAndUrl(item.detailUrl.toString(), "top").getOrNull()
            // Falls back to opening the detail URL when no deep link destination is resolved
            val deepLinkDestination = deepLinkUri?.let { uri ->
                entireDeepLinkParser.parse(uri)
            } ?: DeepLinkDestination.WebView(item.detailUrl)

            execute(AlraBexAction.Navigate(deepLinkDestination))
        }
    }

    fun updateContents() {
        coroutineScope.launch {
            val recommendedResult = alraBexRepository.fetchRecommendedItems()

            // Each call dispatches exactly one action: ContentsLoaded with the items, or Failed
            // tagged with the RecommendedItems location.
            recommendedResult.onSuccess { items ->
                execute(AlraBexAction.ContentsLoaded(items))
            }.onFailure { throwable ->
                execute(
                    AlraBexAction.Failed(
                        throwable = throwable,
                        location = AlraBexAction.ErrorLocation.RecommendedItems
                    )
                )
            }
        }
    }
}
