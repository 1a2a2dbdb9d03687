/*
 * Loads pharmacist career search results page by page and reports each outcome as a dispatched
 * action. The class is its own coroutine scope, built from a private Job plus the injected
 * dispatcher provider. Each public method launches one coroutine, calls the repository with a
 * fixed limit of 20 and maps the Result to a loaded action or to Failed. The first load yields
 * SearchResultLoaded, and later pages yield AdditionalSearchResultLoaded with the requested page
 * number.
 */
package com.m3.app.android.domain.pharmacist_career

import com.m3.app.android.domain.valvaro.ValvaRoRepository
import com.m3.app.android.domain.valvaro.ValvaRoSearchResultAction

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPscId
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchResultOrder
import com.m3.app.android.domain.util.Dispatcher
import dispatchers.DispatcherProvider
import flux.DispatchingActionCreator
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 薬剤師のキャリアに関するユースケースに紐づく検索結果関連のActionCreator
 *
 * @property dispatcher Action実行機構
 * @property repository 薬剤師のキャリアのレポジトリ
 * @property coroutineDispatcher 処理を実行するDispatcher
 */
class ValvaRoSearchResultActionCreator(
    dispatcher: Dispatcher,
    private val repository: ValvaRoRepository,
    private val coroutineDispatcher: DispatcherProvider
) : DispatchingActionCreator<ValvaRoSearchResultAction>(dispatcher), CoroutineScope {

    /**
     * Parent job of every coroutine launched by this creator, so cancelling it would stop all
     * pending loads together.
     */
    private val job = Job()

    /**
     * Recomputed on each access, always combining the same job with the dispatcher provider, so
     * every launch runs on that dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = job + coroutineDispatcher

    /**
     * 検索結果の読み込み
     *
     * @param pscId PSC ID
     * @param order 検索順
     * @param searchCondition 検索条件
     */
    fun loadSearchResultItem(
        pscId: ValvaRoPscId?,
        order: ValvaRoSearchResultOrder,
        searchCondition: ValvaRoSearchCondition
    ) {
        launch {
            // 1回の読み込みで取得する件数
            val limit = 20

            // pscId may be null here and is passed unchanged to the repository as cid.
            val result = repository.getSearchResult(
                cid = pscId,
                sortType = order,
                searchCondition = searchCondition,
                limit = limit
            )

            when (result) {
                is Result.Success -> action(
                    ValvaRoSearchResultAction.SearchResultLoaded(
                        searchResult = result.result
                    )
                )

                is Result.Failure -> action(
                    ValvaRoSearchResultAction.Failed(
                        exception = result.result
                    )
                )
            }
        }
    }

    /**
     * 次のページの読み込み
     *
     * @param pscId PSC ID
     * @param order 検索順
     * @param page ページ
     * @param searchCondition 検索条件
     */
    fun loadAdditionalSearchResultItem(
        pscId: Int,
        order: ValvaRoSearchResultOrder,
        page: Int,
        searchCondition: ValvaRoSearchCondition
    ) {
        launch {
            // 1回の読み込みで取得する件数
            val limit = 20

            // Here the Int pscId argument is handed to the repository as nextPointer, unlike the
            // first load, which passes it as cid.
            val result = repository.getAdditionalSearchResult(
                nextPointer = pscId,
                sortType = order,
                page = page,
                searchCondition = searchCondition,
                limit = limit
            )

            // The success action carries the page that was requested, not one read from the
            // result. Failures carry no page, so both loads share the same Failed action.
            when (result) {
                is Result.Success -> action(
                    ValvaRoSearchResultAction.AdditionalSearchResultLoaded(
                        nextSearchResult = result.result,
                        nextPage = page
                    )
                )

                is Result.Failure -> action(
                    ValvaRoSearchResultAction.Failed(
                        exception = result.result
                    )
                )
            }
        }
    }
}
