package com.m3.app.android.feature.valvaro.searchcondition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition

/**
 * The cast is unchecked because the wrapped factory builds one concrete type whatever modelClass
 * asks for; requesting any other class fails at the use site.
 */
@Suppress("UNCHECKED_CAST")
class SearchConditionViewModelFactory(
    private val factory: SearchConditionViewModelImpl.Factory,
    private val searchCondition: ValvaRoSearchCondition?,
) : ViewModelProvider.Factory {
    /**
     * The same searchCondition is passed to every ViewModel this factory creates; the screen needs
     * one (ValvaRoNavigatorImpl.openSearchCondition always gives it), so a missing one fails here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(checkNotNull(searchCondition)) as T
    }
}
