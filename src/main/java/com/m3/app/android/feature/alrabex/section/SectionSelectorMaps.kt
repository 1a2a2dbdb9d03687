package com.m3.app.android.feature.alrabex.section

import app.clinic.ClinicCategory
import com.m3.app.android.domain.community.model.CommunityCategory
import com.m3.app.android.domain.conference.model.ConferenceCategory
import com.m3.app.android.domain.ixnenix.model.IxnenixCategory
import kotlinx.coroutines.flow.FlowCollector

/*
 * SectionSelectorFlow's mappings of the doctor top's own sections: each takes one state of its
 * store and emits the list its section shows.
 */

/** The clinic store's categories: the items of the first one. */
class ClinicSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<ClinicCategory>).firstOrNull()?.items.orEmpty())
    }
}

/** The community store's categories: the topics of the first one. */
class CommunitySectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<CommunityCategory>).firstOrNull()?.topics.orEmpty())
    }
}

/** The conference store's categories: the items of the first one. */
class ConferenceSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<ConferenceCategory>).firstOrNull()?.items.orEmpty())
    }
}

/** The Ixnenix store's categories: up to 4 preview items of the first one. */
class IxnenixSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<IxnenixCategory>).firstOrNull()?.previewItems.orEmpty().take(4))
    }
}

/** The quiz store's latest quizzes: up to 5 of them. */
class QuizSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<*>).take(5))
    }
}
