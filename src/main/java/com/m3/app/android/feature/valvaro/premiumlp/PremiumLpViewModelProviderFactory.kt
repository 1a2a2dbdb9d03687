/*
 * Adapts the assisted PremiumLpViewModelFactory to ViewModelProvider.Factory, so viewModels() can
 * build the view model with the Intent's input parameter and campaign string.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.feature.valvaro.premiumlp.PremiumLpViewModel.PremiumLpViewModelFactory

/**
 * ViewModel Parameter Injection
 */
class PremiumLpViewModelProviderFactory(
    private val factory: PremiumLpViewModelFactory,
    private val inputParameter: ValvaRoPremiumLpFormInputParameter,
    private val entryPoint: String?,
) : ViewModelProvider.Factory {
    /**
     * Ignores modelClass and casts unchecked, so it builds a PremiumLpViewModel for any request.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return factory.create(inputParameter, entryPoint) as T
    }
}
