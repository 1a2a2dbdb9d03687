/*
 * Turns requests for message categories, list pages, detail items, registrations and links into
 * actions sent through the inherited execute. Every method except navigate launches a coroutine,
 * awaits one or two repository calls, then maps Result.Success to a data action and Result.Failure
 * to ObrivioAction.Error tagged with where it failed (List, Detail or RegisterMsl). The two
 * registration methods reload the first category page only after registration succeeds, so the
 * list action is sent after the registration action. navigate is suspend and runs in the caller's
 * coroutine.
 */
package com.m3.app.android.domain.obrivio

import android.net.Uri
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
import com.m3.app.android.domain.util.Dispatcher
import app.deeplink.DeepLinkDispatcher
import app.result.Action
import app.result.DispatchingUseCase
import java.time.ZonedDateTime
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ObrivioActionCreator(
    dispatcher: Dispatcher,
    private val appRepository: AppRepository,
    private val obrivioRepository: ObrivioRepository,
    private val entireDeepLinkParser: DeepLinkDispatcher,
) : DispatchingUseCase<Action>(dispatcher) {

    /**
     * Jobs launched here are not tied to any lifecycle, so they are not cancelled when the caller
     * goes away, and two quick calls may dispatch their actions in either order.
     */
    private val coroutineScope = GlobalScope

    // メッセージ一覧を新しい状態にする
    fun updateAllCategories() {
        coroutineScope.launch {
            // Fetches the first page of PAGING_SIZE (20) items; success sends ClearAction with the
            // fetched value, failure sends an Error tagged List.
            when (val result = obrivioRepository.getAllCategories(PAGING_SIZE)) {

                is Result.Success -> execute(ObrivioAction.ClearAction(result.value))
                is Result.Failure -> execute(
                    ObrivioAction.Error(result.cause, ObrivioAction.ErrorLocation.List)
                )
            }
        }
    }

    // 既読状態に更新
    fun updateAlreadyRead(messageBodyId: String) {
        coroutineScope.launch {
            // No repository call is made; only the action carrying the raw string id is
            // dispatched.
            execute(ObrivioAction.ObrivioLoadAction(messageBodyId))
        }
    }

    // リスト項目追加
    fun loadAdditionalListItems(
        categoryId: ObrivioCategoryId,
        messageBodyId: String,
        sentDate: ZonedDateTime,
    ) {
        coroutineScope.launch {
            // The given message id and sent date are passed with the page size to fetch more items
            // for categoryId; the string id is wrapped in ObrivioMessageBodyId first.
            when (val result = obrivioRepository.getAdditionalListItems(categoryId, PAGING_SIZE, ObrivioMessageBodyId(messageBodyId), sentDate)) {
                is Result.Success -> execute(ObrivioAction.LoadAdditionalItems(categoryId, result.value))
                is Result.Failure -> execute(
                    ObrivioAction.Error(result.cause, ObrivioAction.ErrorLocation.List)
                )
            }
        }
    }

    // 詳細の取得
    fun loadDetailItem(
        messageBodyId: String,
        serviceType: ObrivioServiceType,
        projectPerformanceParameter: ProjectPerformanceParameter,
    ) {
        coroutineScope.launch {
            // Failure is tagged Detail rather than List; success pairs the raw string id with the
            // fetched value.
            when (val result = obrivioRepository.getDetailItem(
                id = ObrivioMessageBodyId(messageBodyId),
                type = serviceType,
                parameter = projectPerformanceParameter,
            )) {
                is Result.Success -> execute(ObrivioAction.LoadDetailItem(messageBodyId, result.value))
                is Result.Failure -> execute(
                    ObrivioAction.Error(result.cause, ObrivioAction.ErrorLocation.Detail)
                )
            }
        }
    }

    // MSLを一括登録し、成功したら一覧を更新する
    fun registerAllMsl() {
        coroutineScope.launch {
            val result = obrivioRepository.registerAllMsl()
            when (result) {
                is Result.Success -> {
                    // ClearErrorAction goes out before the reload, so an Error from a failed
                    // reload is dispatched after it.
                    execute(ObrivioAction.ClearErrorAction)
                    // This inner result shadows the outer one only inside this when, so the check
                    // after the outer when still tests the registration result.
                    when (val result = obrivioRepository.getAllCategories(PAGING_SIZE)) {
                        is Result.Success -> execute(ObrivioAction.ClearAction(result.value))
                        is Result.Failure -> {
                            execute(
                                ObrivioAction.Error(result.cause, ObrivioAction.ErrorLocation.List)
                            )
                        }
                    }
                }

                else -> {}
            }
            // A failed registration skips the reload and sends one Error tagged RegisterMsl; a
            // failed reload after a successful registration is tagged List instead.
            if (result is Result.Failure) {
                execute(
                    ObrivioAction.Error(result.cause, ObrivioAction.ErrorLocation.RegisterMsl)
                )
            }
        }
    }

    // MSLを登録し、成功したら一覧を更新する
    fun registerMsl(clientId: Int) {
        coroutineScope.launch {
            val result = obrivioRepository.registerMsl(clientId)
            when (result) {
                is Result.Success -> {
                    // Unlike registerAllMsl, success sends RegisterMsl with the returned value
                    // instead of ClearErrorAction.
                    execute(ObrivioAction.RegisterMsl(result.value))
                    when (val result = obrivioRepository.getAllCategories(PAGING_SIZE)) {
                        is Result.Success -> execute(ObrivioAction.ClearAction(result.value))
                        is Result.Failure -> {
                            execute(
                                ObrivioAction.Error(result.cause, ObrivioAction.ErrorLocation.List)
                            )
                        }
                    }
                }

                else -> {}
            }
            if (result is Result.Failure) {
                execute(
                    ObrivioAction.Error(result.cause, ObrivioAction.ErrorLocation.RegisterMsl)
                )
            }
        }
    }

    // ディープリンクを解決し、遷移先を発行する。解決できなければWebViewで開く
    suspend fun navigate(uri: Uri) {
        // The uri string is looked up under the name "obrivio"; on success the returned link is
        // parsed, and a null parse falls back to a WebView of that link, while a failed lookup
        // opens the original uri in a WebView.
        when (val result = appRepository.fetchByNameAndUrl(uri.toString(), "obrivio")) {
            is Result.Success -> {
                val deepLink = result.value
                execute(
                    ObrivioAction.LoadAction(
                        entireDeepLinkParser.parse(deepLink) ?: DeepLinkDestination.WebView(deepLink)
                    )
                )
            }

            is Result.Failure -> execute(ObrivioAction.LoadAction(DeepLinkDestination.WebView(uri)))
        }
    }

    private companion object {
        /**
         * Page size shared by every list fetch in this class.
         */
        const val PAGING_SIZE = 20
    }
}
