/*
 * Wraps the Dagger assisted factory as a ViewModelProvider.Factory, so the provider builds the
 * ViewModel with this screen's input parameter and source tag.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter

class TestPremiumLpViewModelFactory(
    private val factory: TestPremiumLpViewModel.Factory,
    private val inputParameter: ValvaRoPremiumLpFormInputParameter,
    private val sourceTag: String?,
) : ViewModelProvider.Factory {
    /**
     * The requested modelClass is ignored, and the result is cast to T without a check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        factory.create(
            inputParameter = inputParameter,
            sourceTag = sourceTag,
        ) as T
}
