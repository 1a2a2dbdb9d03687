/*
 * Acts as a cold flow over a shared state flow: each collection picks one mapping by sectionIndex
 * and forwards every state value through it, so the downstream collector receives a list per state
 * update. Index 0 is mapped inline from career categories; the other indices delegate to section
 * map collectors built around the downstream collector. Collection lasts as long as the upstream
 * state flow is collected, and a state flow does not complete on its own.
 */
package com.m3.app.android.feature.alrabex.section

import career.model.CareerCategory
import career.model.CareerCategoryId
import career.model.CareerListItem
import com.m3.app.android.feature.elravel.top.ElraVelTopViewModelMap
import com.m3.app.android.feature.topcommon.section.ChikenSectionMap
import com.m3.app.android.feature.topcommon.section.BraviRoSectionMap
import com.m3.app.android.feature.topcommon.section.EnqueteSectionMap
import com.m3.app.android.feature.topcommon.section.LifestyleSectionMap
import com.m3.app.android.feature.topcommon.section.ValreVexSectionMap
import com.m3.app.android.feature.topcommon.section.NewsSectionMap
import com.m3.app.android.feature.topcommon.section.OnePointDetailSectionMap
import com.m3.app.android.feature.topcommon.section.SelectSectionMap
import com.m3.app.android.feature.topcommon.section.TelvanorSectionMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class SectionSelectorFlow(
    private val stateFlow: StateFlow<*>,
    private val sectionIndex: Int,
) : Flow<List<Any?>> {

    override suspend fun collect(collector: FlowCollector<List<Any?>>) {
        // The index selects which section's mapping is applied to the state.
        when (sectionIndex) {
            0 -> stateFlow.collect(object : FlowCollector<Any?> {
                override suspend fun emit(value: Any?) {
                    // Assumes the state is a list of career categories; any missing link in the
                    // chain (no matching category, no section, no items) ends in an empty list.
                    // The job positions are paired, so five positions give chunks of sizes 2, 2
                    // and 1.
                    val out = (value as List<CareerCategory>)
                        .find { it.id == CareerCategoryId.ValueOne }
                        ?.sections?.firstOrNull()
                        ?.items
                        ?.filterIsInstance<CareerListItem.JobPosition>()
                        ?.chunked(2)
                        ?: emptyList()
                    collector.emit(out)
                }
            })
            // Indices 1 to 13 hand the downstream collector to a mapping collector, which receives
            // each state value.
            1 -> stateFlow.collect(ClinicSectionMap(collector))
            2 -> stateFlow.collect(CommunitySectionMap(collector))
            3 -> stateFlow.collect(ConferenceSectionMap(collector))
            4 -> stateFlow.collect(IxnenixSectionMap(collector))
            5 -> stateFlow.collect(QuizSectionMap(collector))
            6 -> stateFlow.collect(ElraVelTopViewModelMap(collector))
            7 -> stateFlow.collect(ChikenSectionMap(collector))
            8 -> stateFlow.collect(BraviRoSectionMap(collector))
            9 -> stateFlow.collect(EnqueteSectionMap(collector))
            10 -> stateFlow.collect(LifestyleSectionMap(collector))
            11 -> stateFlow.collect(ValreVexSectionMap(collector))
            12 -> stateFlow.collect(NewsSectionMap(collector))
            13 -> stateFlow.collect(OnePointDetailSectionMap(collector))
            // Any index above 14, or a negative one, falls through to the Telvanor mapping.
            14 -> stateFlow.collect(SelectSectionMap(collector))
            else -> stateFlow.collect(TelvanorSectionMap(collector))
        }
    }
}
