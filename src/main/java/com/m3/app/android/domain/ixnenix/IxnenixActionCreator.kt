package com.m3.app.android.domain.ixnenix

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.ixnenix.model.IxnenixCategory
import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class IxnenixActionCreator(
    dispatcher: Dispatcher,
    private val ixnenixRepository: IxnenixRepository,
) : DispatchingUseCase<IxnenixAction>(dispatcher) {

    private val globalScope = GlobalScope

    fun updateAllCategories() {
        // Each call launches an independent coroutine, so overlapping calls may finish in any
        // order; failures are dispatched as a List error rather than thrown.
        globalScope.launch {
            when (val result = ixnenixRepository.fetchCategories()) {
                is Result.Success -> execute(IxnenixAction.CategoryListLoaded(result.value))
                is Result.Failure -> execute(IxnenixAction.IxnenixError(result.cause, IxnenixAction.ErrorLocation.List))
            }
        }
    }

    fun loadAdditionalListItems(category: IxnenixCategory) {
        // Only categories that report more readable items issue a page request; otherwise the call
        // does nothing and dispatches no action.
        if (!category.readableMore) return
        globalScope.launch {
            when (val result = ixnenixRepository.fetchCategoryItems(
                categoryId = category.id,
                pageNum = category.nextPageNum,
                pageSize = 20,
            )) {
                is Result.Success -> execute(
                    IxnenixAction.CategoryItemsLoaded(
                        categoryId = category.id,
                        pageNum = category.nextPageNum,
                        commands = result.value
                    )
                )
                is Result.Failure -> execute(IxnenixAction.IxnenixError(result.cause, IxnenixAction.ErrorLocation.List))
            }
        }
    }
}
