/*
 * Fetches all categories from the repository in a coroutine and turns the outcome into a
 * dispatched action. Success carries the category list, and failure carries the exception tagged
 * with the List error location. updateAllCategories returns at once, so results arrive only
 * through the dispatcher.
 */
package com.m3.app.android.domain.pharmacist_career

import com.m3.app.android.domain.valvaro.ValvaRoRepository

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import flux.DispatchingActionCreator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 薬剤師のキャリアに関するユースケースに紐づくカテゴリ関連のActionCreator
 *
 * @property dispatcher Action実行機構
 * @property coroutineScope 処理を実行するスコープ
 * @property repository 薬剤師のキャリアのレポジトリ
 */
class ValvaRoActionCreator(
    dispatcher: Dispatcher,
    private val coroutineScope: CoroutineScope = GlobalScope,
    private val repository: ValvaRoRepository
) : DispatchingActionCreator<ValvaRoAction>(dispatcher) {

    /**
     * 全てのカテゴリーを更新する。
     */
    fun updateAllCategories() {
        // Runs in the injected scope, which defaults to GlobalScope, so the request is not
        // cancelled with the caller's lifecycle unless another scope is passed.
        coroutineScope.launch {
            when (val result = repository.getAllCategories()) {
                is Result.Success -> action(
                    ValvaRoAction.AllCategoriesUpdated(
                        categories = result.result
                    )
                )

                is Result.Failure -> action(
                    ValvaRoAction.Failed(
                        exception = result.result,
                        location = ValvaRoAction.ErrorLocation.List
                    )
                )
            }
        }
    }
}
