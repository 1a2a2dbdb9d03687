/*
 * Loads the pharmacist top screen's data and resolves taps on pickup items into navigation
 * targets, turning every outcome into a PharmacistTopAction passed to execute. updateContents
 * starts seven independent repository fetches, and each one dispatches either its own loaded
 * action or an ErrorOccurred tagged with an ErrorLocation. navigateToDetail asks AppRepository for
 * a URI and maps it to a DeepLinkDestination before dispatching Refresh. Calls can be made in any
 * order, because each launch stands alone.
 */
package com.m3.app.android.domain.pharmacisttop

import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import com.m3.app.android.domain.util.Dispatcher
import app.deeplink.DeepLinkDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.result.DispatchingUseCase

class PharmacistTopActionCreator(
    dispatcher: Dispatcher,
    private val appRepository: AppRepository,
    private val pharmacistTopRepository: PharmacistTopRepository,
    private val entireDeepLinkParser: DeepLinkDispatcher,
) : DispatchingUseCase<PharmacistTopAction>(dispatcher) {
    /**
     * GlobalScope has no parent job, so coroutines started here are not cancelled by whoever calls
     * these methods.
     */
    private val coroutineScope: CoroutineScope = GlobalScope

    /**
     * Returns at once without suspending. Because the seven coroutines run concurrently, their
     * actions may be dispatched in any order, depending on which fetch finishes first.
     */
    fun updateContents() {
        // Each fetch has its own launch, so a failure in one only produces its own ErrorOccurred
        // and does not stop the other fetches.
        coroutineScope.launch {
            pharmacistTopRepository.getJalbeTecWorkshops().onSuccess {
                execute(PharmacistTopAction.PharmacistsLoaded(it))
            }.onFailure {
                // The errorLocation identifies which fetch failed, since all seven failure paths
                // dispatch the same action type.
                execute(
                    PharmacistTopAction.ErrorOccurred(
                        throwable = it,
                        errorLocation = PharmacistTopAction.ErrorLocation.JalbeTecWorkshops,
                    )
                )
            }
        }

        coroutineScope.launch {
            pharmacistTopRepository.getValvaRoJobPositions().onSuccess {
                execute(PharmacistTopAction.SelectedTabChanged(it))
            }.onFailure {
                execute(
                    PharmacistTopAction.ErrorOccurred(
                        throwable = it,
                        errorLocation = PharmacistTopAction.ErrorLocation.ValvaRoJobPositions,
                    )
                )
            }
        }

        coroutineScope.launch {
            pharmacistTopRepository.getMelreLixContents().onSuccess {
                execute(PharmacistTopAction.SearchResultsLoaded(it))
            }.onFailure {
                execute(
                    PharmacistTopAction.ErrorOccurred(
                        throwable = it,
                        errorLocation = PharmacistTopAction.ErrorLocation.MelreLixContents,
                    )
                )
            }
        }

        coroutineScope.launch {
            pharmacistTopRepository.getMitaRoItem().onSuccess {
                execute(PharmacistTopAction.DetailLoaded(it))
            }.onFailure {
                execute(
                    PharmacistTopAction.ErrorOccurred(
                        throwable = it,
                        errorLocation = PharmacistTopAction.ErrorLocation.MitaRoItem,
                    )
                )
            }
        }

        coroutineScope.launch {
            pharmacistTopRepository.getPharmacistCommunityTopics().onSuccess {
                execute(PharmacistTopAction.ReviewsLoaded(it))
            }.onFailure {
                execute(
                    PharmacistTopAction.ErrorOccurred(
                        throwable = it,
                        errorLocation = PharmacistTopAction.ErrorLocation.PharmacistCommunityTopics,
                    )
                )
            }
        }

        coroutineScope.launch {
            pharmacistTopRepository.getPrivoZaBook().onSuccess {
                execute(PharmacistTopAction.ProfileLoaded(it))
            }.onFailure {
                execute(
                    PharmacistTopAction.ErrorOccurred(
                        throwable = it,
                        errorLocation = PharmacistTopAction.ErrorLocation.PrivoZaBook,
                    )
                )
            }
        }

        // The pickup items fetched here have the same type that navigateToDetail takes as input.
        coroutineScope.launch {
            pharmacistTopRepository.getPickupItems().onSuccess {
                execute(PharmacistTopAction.FilterApplied(it))
            }.onFailure {
                execute(
                    PharmacistTopAction.ErrorOccurred(
                        throwable = it,
                        errorLocation = PharmacistTopAction.ErrorLocation.PickupItems,
                    )
                )
            }
        }
    }

    /**
     * Dispatches exactly one Refresh whether the lookup succeeds or fails, so a tap on an item
     * always leads to a navigation action.
     */
    fun navigateToDetail(item: PharmacistTopPickupItem) {
        val url = item.detailUrl
        coroutineScope.launch {
            // The item's URL is passed as a string together with the fixed name "top". On success,
            // the returned uri is checked against known deep links, and if parse gives null it is
            // opened in a WebView instead.
            appRepository.fetchByNameAndUrl(url.toString(), "top").onSuccess { uri ->
                val destination = entireDeepLinkParser.parse(uri) ?: DeepLinkDestination.WebView(uri)
                // On the success path, the destination comes from the fetched uri, not from
                // item.detailUrl.
                execute(PharmacistTopAction.Refresh(destination))
            }.onFailure {
                // Fall back to opening the original URL as is
                execute(PharmacistTopAction.Refresh(DeepLinkDestination.WebView(url)))
            }
        }
    }
}
