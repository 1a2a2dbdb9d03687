/*
 * Turns discover screen requests into DiscoverAction values sent through the inherited execute.
 * Each method launches a coroutine on GlobalScope, waits for a repository Result, and dispatches
 * either a loaded action or a Failed action tagged with where the error came from. Nothing is
 * returned to the caller; outcomes arrive only as dispatched actions.
 */
package com.m3.app.android.domain.discover

import android.net.Uri
import app.deeplink.DeepLinkDispatcher
import app.performance.addPerformanceParams
import app.result.DispatchingUseCase
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DiscoverActionCreator(
    dispatcher: Dispatcher,
    val appRepository: AppRepository,
    val discoverRepository: DiscoverCache,
    val entireDeepLinkParser: DeepLinkDispatcher
) : DispatchingUseCase<DiscoverAction>(dispatcher) {

    /**
     * GlobalScope ties launched work to no lifecycle, so it keeps running after the caller goes
     * away.
     */
    val scope: CoroutineScope = GlobalScope

    fun navigateToDetail(url: Uri, parameter: ProjectPerformanceParameter?) {
        scope.launch {
            // The repository looks up the tapped url under the "discover" key, and its value is
            // the uri that actually gets opened.
            val result = appRepository.fetchByNameAndUrl(url.toString(), "discover")
            if (result is Result.Success) {
                var uri = result.value
                if (parameter != null) {
                    // If adding the performance parameters yields null, the unmodified uri is
                    // kept.
                    uri = uri.addPerformanceParams(parameter) ?: uri
                }

                // Links that are not recognised as deep links open in a web view
                val destination = entireDeepLinkParser.parse(uri) ?: DeepLinkDestination.WebView(uri)
                execute(DiscoverAction.Loaded(destination))
            }

            // A result that is neither Success nor Failure dispatches nothing.
            if (result is Result.Failure) {
                execute(DiscoverAction.Failed(result.cause, DiscoverAction.ErrorLocation.Detail))
            }
        }
    }

    fun updateAllContents() {
        scope.launch {
            val result = discoverRepository.getTopContents()

            if (result is Result.Success) {
                execute(DiscoverAction.TopContentsLoaded(result.value))
            }

            if (result is Result.Failure) {
                // The ErrorLocation tag tells the receiver whether the top, list or detail load
                // failed.
                execute(DiscoverAction.Failed(result.cause, DiscoverAction.ErrorLocation.Top))
            }
        }

        // The top contents and the list load in separate coroutines, so their actions may arrive in
        // either order, and a failure in one does not stop the other.
        scope.launch {
            val result = discoverRepository.getContents()

            if (result is Result.Success) {
                execute(DiscoverAction.Succeeded(result.value))
            }

            if (result is Result.Failure) {
                execute(DiscoverAction.Failed(result.cause, DiscoverAction.ErrorLocation.List))
            }
        }
    }
}
