package com.m3.app.android.domain.deeplink

import android.app.Activity
import android.net.Uri
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.contents.ContentsAction
import com.m3.app.android.domain.util.Dispatcher
import app.result.Action
import app.result.DispatchingUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import app.deeplink.DeepLinkDispatcher

class DeepLinkActionCreator(
    dispatcher: Dispatcher,
    private val appRepository: AppRepository,
    private val entireDeepLinkParser: DeepLinkDispatcher,
) : DispatchingUseCase<Action>(dispatcher) {
    private val coroutineScope: CoroutineScope = GlobalScope

    /**
     * 特定のドメインのuriはdeeplinkに変換する
     *
     * @see DeepLinkConstants.customDomainUriLists
     */
    private suspend fun convertUri(uri: Uri): Uri {
        for (pattern in DeepLinkConstants.customDomainUriLists) {
            // The first pattern contained in the host decides the result; later patterns and the
            // AppLinkHost branch are not tried.
            if (uri.host?.contains(pattern) != true) continue
            // このUriからdeeplinkを取得する
            val result = appRepository.fetchFromUri(uri)
            // Any failed fetch returns the input uri unchanged, so parsing still runs on the
            // original link.
            return if (result is Result.Success) result.value else uri
        }
        // AppLinkHostのhttp(s) uriもdeeplinkに変換する
        if (uri.scheme !in listOf("http", "https") || uri.host !in DeepLinkConstants.AppLinkHost.entries.map { it.value }) {
            return uri
        }
        // A missing "from" query parameter falls back to "universalLinks" as the referrer.
        val referrer = uri.getQueryParameter("from") ?: "universalLinks"
        val result = appRepository.fetchByNameAndUrl(uri.toString(), referrer)
        return if (result is Result.Success) result.value else uri
    }

    fun dispatchAppDeepLink(appDeepLink: DeepLinkDestination, finishActivities: Boolean) {
        coroutineScope.launch {
            if (finishActivities) {
                execute(ContentsAction.FinishActivities)
            }
            execute(DeepLinkAction.Dispatch(appDeepLink, null))
        }
    }

    fun dispatchUri(uri: Uri, finishActivities: Boolean, doSwitchTab: Boolean) {
        coroutineScope.launch {
            AppLog.debug("dispatchUri: $uri")
            val convertedUri = convertUri(uri)
            // A null parse result ends the coroutine here, so no FinishActivities, tab switch or
            // Dispatch is emitted for an unrecognised link.
            val appDeepLink = entireDeepLinkParser.parse(convertedUri) ?: return@launch
            if (finishActivities) {
                execute(ContentsAction.FinishActivities)
            }
            // The tab id comes from the first path segment as an integer, e.g. "/12/x" gives 12; a
            // non-numeric segment, an unknown id or noSwitchTab=true skips the switch.
            if (appDeepLink !is DeepLinkDestination.Tab && doSwitchTab) {
                // 画面遷移を発行する前に切り替えだけしておく
                convertedUri.pathSegments.firstOrNull()?.toIntOrNull()?.let { tabId ->
                    M3Service.findByServiceId(tabId)?.takeIf {
                        convertedUri.getQueryParameter("noSwitchTab") != "true"
                    }?.let { tab ->
                        execute(ContentsAction.ClickAction(tab, null, false))
                    }
                }
            }
            // Dispatch goes out after any FinishActivities and tab click, in that order, within one
            // coroutine.
            execute(DeepLinkAction.Dispatch(appDeepLink, null))
        }
    }

    /**
     * Dispatches [uri] as [dispatchUri] does; a link that no route of the app recognises is given
     * to [fallback] instead, on the main thread.
     */
    fun handle(uri: Uri, finishActivities: Boolean, doSwitchTab: Boolean, fallback: () -> Unit) {
        coroutineScope.launch {
            if (entireDeepLinkParser.parse(convertUri(uri)) == null) {
                withContext(Dispatchers.Main) { fallback() }
            } else {
                dispatchUri(uri, finishActivities, doSwitchTab)
            }
        }
    }

    /** Opens [url] (a customize area's detail link) as a deep link. */
    fun navigate(activity: Activity, url: String) = dispatchUri(Uri.parse(url), false, false)
}
