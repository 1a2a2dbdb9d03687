/*
 * Loads Dorranex category, list, detail and MR message data from DorranexRepository, registers MRs
 * and resolves links, reporting each outcome by passing a DorranexAction to the inherited execute.
 * Every public method except navigate starts a coroutine in GlobalScope and returns before the
 * repository answers. Actions therefore arrive later, and across separate calls they arrive in
 * whatever order those calls finish. Each repository Result is handled the same way: Success wraps
 * its value in a loaded action, and Failure becomes LoadFailed tagged with an ErrorLocation. The
 * register methods chain a second call, refetching all categories only after a successful
 * registration.
 */
package com.m3.app.android.domain.dorranex

import com.m3.app.android.domain.dorranex.model.DorranexMrType

import android.net.Uri
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkDestination.WebView
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMrId
import com.m3.app.android.domain.util.Dispatcher
import app.deeplink.DeepLinkDispatcher
import app.result.Action
import app.result.DispatchingUseCase
import java.time.ZonedDateTime
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Turns Dorranex screen requests into DorranexAction values passed to execute; each public method except
 * navigate returns at once and dispatches its result later from a coroutine.
 */
class DorranexActionCreator(
    dispatcher: Dispatcher,
    private val appRepository: AppRepository,
    private val dorranexRepository: DorranexRepository,
    private val entireDeepLinkParser: DeepLinkDispatcher
) : DispatchingUseCase<Action>(dispatcher) {

    /**
     * GlobalScope is not bound to any lifecycle, so launched jobs keep running after the caller is
     * gone; every launch below also discards its Job, so callers can neither cancel nor wait for a
     * load.
     */
    private val coroutineScope = GlobalScope

    /**
     * Both header ids may be null; they are passed to getAdditionalListItems unchanged.
     */
    fun loadAdditionalListItems(
        categoryId: DorranexCategoryId,
        dorranexMessageHeaderId: String?,
        myDorranexMessageHeaderId: String?
    ) {
        // Success dispatches AdditionalListItemsLoaded, which carries the requested categoryId
        // alongside the items; failure is tagged ErrorLocation.List.
        coroutineScope.launch {
            when (val r =
                dorranexRepository.getAdditionalListItems(
                    categoryId,
                    dorranexMessageHeaderId,
                    myDorranexMessageHeaderId
                )) {
                is Result.Success -> {
                    execute(DorranexAction.AdditionalListItemsLoaded(categoryId, r.value))
                }
                is Result.Failure -> {
                    execute(DorranexAction.LoadFailed(r.cause, DorranexAction.ErrorLocation.List))
                }
            }
        }
    }

    /**
     * Picks the repository call by detailParameter.mrType and dispatches either
     * MessageDetailLoaded or LoadFailed tagged Detail; parameter is forwarded unchanged to
     * whichever call runs.
     */
    fun loadDetailItem(
        detailParameter: DorranexMessageDetailParameter,
        parameter: ProjectPerformanceParameter
    ) {
        coroutineScope.launch {
            // Both DorranexMrType values are covered, so this when is exhaustive and result always
            // has a value.
            val result = when (detailParameter.mrType) {
                DorranexMrType.MR ->
                    dorranexRepository.getMrMessage(
                        detailParameter.messageType,
                        detailParameter.mrId.value,
                        detailParameter.messageBodyId.value,
                        parameter
                    )
                // The MYMR branch does not pass mrId, but mrId still goes into
                // MessageDetailLoaded below.
                DorranexMrType.MYMR ->
                    dorranexRepository.getMyMrMessage(
                        detailParameter.messageType,
                        detailParameter.messageBodyId.value,
                        parameter
                    )
            }
            // Both branches of the mrType switch feed this single result, so success and failure
            // are reported the same way whichever message type was fetched.
            when (result) {
                is Result.Success -> {
                    execute(
                        DorranexAction.MessageDetailLoaded(
                            detailParameter.mrId,
                            detailParameter.messageBodyId,
                            result.value
                        )
                    )
                }
                is Result.Failure -> {
                    execute(DorranexAction.LoadFailed(result.cause, DorranexAction.ErrorLocation.Detail))
                }
            }
        }
    }

    /**
     * Fetches more MR messages for mrId, passing receiveTime where loadMRMessageListMRMessageItems
     * passes null, and dispatches MrMessageListAdditionalLoaded rather than MrMessageListLoaded.
     */
    fun loadMRMessageListAdditionalMRMessageItems(
        mrId: String,
        receiveTime: ZonedDateTime
    ) {
        coroutineScope.launch {
            // getMrMessageList serves both the initial and the additional load; only its second
            // argument differs.
            when (val r = dorranexRepository.getMrMessageList(mrId, receiveTime)) {
                is Result.Success -> {
                    execute(DorranexAction.MrMessageListAdditionalLoaded(mrId, r.value))
                }
                is Result.Failure -> {
                    execute(
                        DorranexAction.LoadFailed(
                            r.cause,
                            DorranexAction.ErrorLocation.MrMessageList
                        )
                    )
                }
            }
        }
    }

    /**
     * MyMR counterpart of the method above: messageHeaderId takes the place of receiveTime, and
     * success dispatches the same MrMessageListAdditionalLoaded, so the action itself does not
     * show which list type produced the items.
     */
    fun loadMRMessageListAdditionalMyMRMessageItems(
        mrId: String,
        messageHeaderId: String
    ) {
        coroutineScope.launch {
            when (val r = dorranexRepository.getMyMrMessageList(mrId, messageHeaderId)) {
                is Result.Success -> {
                    execute(DorranexAction.MrMessageListAdditionalLoaded(mrId, r.value))
                }
                is Result.Failure -> {
                    execute(
                        DorranexAction.LoadFailed(
                            r.cause,
                            DorranexAction.ErrorLocation.MrMessageList
                        )
                    )
                }
            }
        }
    }

    /**
     * Initial MR message load: the second argument is null, and success dispatches
     * MrMessageListLoaded keyed by mrId. Failures share ErrorLocation.MrMessageList with the
     * additional loads.
     */
    fun loadMRMessageListMRMessageItems(
        mrId: String
    ) {
        coroutineScope.launch {
            when (val r =
                dorranexRepository.getMrMessageList(
                    mrId,
                    null,
                )) {
                is Result.Success -> {
                    execute(DorranexAction.MrMessageListLoaded(mrId, r.value))
                }
                is Result.Failure -> {
                    execute(
                        DorranexAction.LoadFailed(
                            r.cause,
                            DorranexAction.ErrorLocation.MrMessageList
                        )
                    )
                }
            }
        }
    }

    /**
     * Same as loadMRMessageListMRMessageItems but reads through getMyMrMessageList; both methods
     * report success with MrMessageListLoaded.
     */
    fun loadMRMessageListMyMRMessageItems(
        mrId: String
    ) {
        coroutineScope.launch {
            when (val r =
                dorranexRepository.getMyMrMessageList(
                    mrId,
                    null,
                )) {
                is Result.Success -> {
                    execute(DorranexAction.MrMessageListLoaded(mrId, r.value))
                }
                is Result.Failure -> {
                    execute(
                        DorranexAction.LoadFailed(
                            r.cause,
                            DorranexAction.ErrorLocation.MrMessageList
                        )
                    )
                }
            }
        }
    }

    /**
     * Unlike the other methods, this suspends in the caller's coroutine instead of launching one,
     * so each branch dispatches its Navigate action before navigate returns.
     */
    suspend fun navigate(uri: Uri) {
        // The uri is looked up as a string under the fixed name "dorranex", and on success the
        // returned value, not the caller's uri, is used for navigation.
        when (val r = appRepository.fetchByNameAndUrl(uri.toString(), "dorranex")) {
            is Result.Success -> {
                val resolvedUri = r.value
                // Falls back to a web view when the link is not an in-app destination
                val destination = entireDeepLinkParser.parse(resolvedUri) ?: WebView(resolvedUri)
                execute(DorranexAction.Navigate(destination))
            }
            is Result.Failure -> {
                // When the lookup fails, the deep link parser is skipped and the caller's own uri
                // is opened in a web view; for example, a failed lookup of uri U yields
                // Navigate(WebView(U)).
                execute(DorranexAction.Navigate(WebView(uri)))
            }
        }
    }

    /**
     * mrIds and projectPerformanceParameter go to the repository unchanged. A failed registration
     * is tagged RegisterAllMr, while a failed category refetch after a successful registration is
     * tagged List.
     */
    fun registerAllMr(
        mrIds: ArrayList<DorranexMrId>,
        projectPerformanceParameter: ProjectPerformanceParameter
    ) {
        coroutineScope.launch {
            val registerMessageResult =
                dorranexRepository.registerAllMr(
                    mrIds,
                    projectPerformanceParameter
                )
            // The category list is refetched only after registerAllMr succeeds;
            // RegisterAllMrRequested is dispatched first, so it always comes before the
            // DorranexCategoriesLoaded or LoadFailed(List) that follows.
            if (registerMessageResult is Result.Success) {
                execute(DorranexAction.RegisterAllMrRequested)
                when (val r = dorranexRepository.getAllCategories()) {
                    is Result.Success -> {
                        execute(DorranexAction.DorranexCategoriesLoaded(r.value))
                    }
                    is Result.Failure ->
                        execute(
                            DorranexAction.LoadFailed(r.cause, DorranexAction.ErrorLocation.List)
                        )
                }
            }
            // A registration failure skips the category refetch, so this path dispatches one
            // LoadFailed and no RegisterAllMrRequested.
            if (registerMessageResult is Result.Failure) {
                execute(
                    DorranexAction.LoadFailed(
                        registerMessageResult.cause,
                        DorranexAction.ErrorLocation.RegisterAllMr
                    )
                )
            }
        }
    }

    /**
     * Registers one MR by mrId, passing null as the middle argument; on success, MrRegistered
     * carries the repository's value.
     */
    fun registerMr(
        projectPerformanceParameter: ProjectPerformanceParameter,
        mrId: String
    ) {
        coroutineScope.launch {
            val registerResult =
                dorranexRepository.registerMr(
                    mrId,
                    null,
                    projectPerformanceParameter
                )
            // On success the actions come in a fixed order: MrRegistered, then
            // DorranexCategoriesLoaded or LoadFailed tagged List. Both come from the same
            // coroutine, so they cannot swap.
            if (registerResult is Result.Success) {
                execute(DorranexAction.MrRegistered(registerResult.value))
                when (val result = dorranexRepository.getAllCategories()) {
                    is Result.Success ->
                        execute(DorranexAction.DorranexCategoriesLoaded(result.value))
                    is Result.Failure ->
                        execute(
                            DorranexAction.LoadFailed(
                                result.cause,
                                DorranexAction.ErrorLocation.List
                            )
                        )
                }
            }
            if (registerResult is Result.Failure) {
                execute(DorranexAction.LoadFailed(registerResult.cause, DorranexAction.ErrorLocation.RegisterMr))
            }
        }
    }

    /**
     * Same flow as registerMr, but it goes through registerMyMr with clientId. It dispatches the
     * same MrRegistered action and also tags failures RegisterMr, so those actions do not show
     * which of the two methods ran.
     */
    fun registerMessageMr(
        projectPerformanceParameter: ProjectPerformanceParameter,
        clientId: String
    ) {
        coroutineScope.launch {
            val registerResult =
                dorranexRepository.registerMyMr(
                    clientId,
                    null,
                    projectPerformanceParameter
                )
            if (registerResult is Result.Success) {
                execute(DorranexAction.MrRegistered(registerResult.value))
                when (val result = dorranexRepository.getAllCategories()) {
                    is Result.Success ->
                        execute(DorranexAction.DorranexCategoriesLoaded(result.value))
                    is Result.Failure ->
                        execute(
                            DorranexAction.LoadFailed(
                                result.cause,
                                DorranexAction.ErrorLocation.List
                            )
                        )
                }
            }
            if (registerResult is Result.Failure) {
                execute(DorranexAction.LoadFailed(registerResult.cause, DorranexAction.ErrorLocation.RegisterMr))
            }
        }
    }

    /**
     * Standalone category reload, with the same success handling and List-tagged failure as the
     * refetch after registration.
     */
    fun updateAllCategories() {
        coroutineScope.launch {
            when (val r = dorranexRepository.getAllCategories()) {
                is Result.Success -> {
                    execute(DorranexAction.DorranexCategoriesLoaded(r.value))
                }
                is Result.Failure -> {
                    execute(DorranexAction.LoadFailed(r.cause, DorranexAction.ErrorLocation.List))
                }
            }
        }
    }

    /**
     * Makes no repository call and only dispatches DorranexRefreshAction with the given ids;
     * because this happens inside a launched coroutine, the action arrives after updateAlreadyRead
     * has returned.
     */
    fun updateAlreadyRead(mrId: String, messageBodyId: String) {
        coroutineScope.launch {
            execute(DorranexAction.DorranexRefreshAction(mrId, messageBodyId))
        }
    }
}
