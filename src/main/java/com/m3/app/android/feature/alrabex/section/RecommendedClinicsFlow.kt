package com.m3.app.android.feature.alrabex.section

import com.m3.app.android.domain.clinic.model.Clinic
import com.m3.app.android.domain.clinic.model.ClinicCategoryId
import com.m3.app.android.domain.clinic.model.ClinicItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits at most two clinics of the recommended category, or an empty list if there are none. */
internal class RecommendedClinicsFlow(
    private val upstream: Flow<List<Clinic>>
) : Flow<List<ClinicItem>> {
    /**
     * Each upstream emission yields exactly one downstream emission, even when the result is
     * unchanged.
     */
    override suspend fun collect(collector: FlowCollector<List<ClinicItem>>) {
        upstream.collect {
            // When several categories are Recommend, only the first is used; a missing category or
            // a null clinics list gives an empty list.
            collector.emit(
                value = it.firstOrNull { clinic ->
                    clinic.categoryId == ClinicCategoryId.Recommend
                }?.clinics?.take(2) ?: emptyList()
            )
        }
    }
}
