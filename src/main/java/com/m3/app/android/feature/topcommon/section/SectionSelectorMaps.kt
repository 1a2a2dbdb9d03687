package com.m3.app.android.feature.topcommon.section

import com.m3.app.android.domain.braviro.model.BraviRoCategory
import com.m3.app.android.domain.chiken.model.ChikenCategory
import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import com.m3.app.android.domain.enquete.model.EnqueteCategory
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.domain.lifestyle.model.LifestyleCategory
import com.m3.app.android.domain.news.model.NewsCategory
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategory
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorCategory
import com.m3.app.android.domain.telvanor.model.TelvanorServiceTopCategory
import com.m3.app.android.domain.valrevex.model.ValreVexCategory
import app.select.model.SelectCategory
import kotlinx.coroutines.flow.FlowCollector

/*
 * SectionSelectorFlow's mappings of the shared top sections: each takes one state of its store
 * and emits the list its section shows.
 */

/** The chiken store's categories: the items of its top category. */
class ChikenSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<ChikenCategory>).firstOrNull { it.id == ChikenCategoryId.Top }?.items.orEmpty())
    }
}

/** The BraviRo store's categories: the items of the first one. */
class BraviRoSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<BraviRoCategory>).firstOrNull()?.items.orEmpty())
    }
}

/** The enquete store's categories: the enquetes of the first one. */
class EnqueteSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<EnqueteCategory>).firstOrNull()?.items.orEmpty().filterIsInstance<EnqueteListItem.Enquete>())
    }
}

/** The lifestyle store's categories: the articles its section shows, as LifestyleArticlesCollector picks them. */
class LifestyleSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        LifestyleArticlesCollector(collector).emit(value as List<LifestyleCategory>)
    }
}

/** The ValreVex store's categories: the items of the first one. */
class ValreVexSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<ValreVexCategory>).firstOrNull()?.items.orEmpty())
    }
}

/** The news store's categories: the items of the first one. */
class NewsSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<NewsCategory>).firstOrNull()?.items.orEmpty())
    }
}

/** The one-point detail store's categories: the one-point details of its top category. */
class OnePointDetailSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit(
            (value as List<OnePointDetailCategory>).firstOrNull { it.id == OnePointDetailCategoryId.Top }?.items.orEmpty()
                .filterIsInstance<OnePointDetailListItem.OnePointDetail>(),
        )
    }
}

/** The select store's categories: the items of the first one. */
class SelectSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<SelectCategory>).firstOrNull()?.items.orEmpty())
    }
}

/** The Telvanor store's categories: the items of its service top category. */
class TelvanorSectionMap(private val collector: FlowCollector<List<Any?>>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        collector.emit((value as List<TelvanorCategory>).filterIsInstance<TelvanorServiceTopCategory>().firstOrNull()?.items.orEmpty())
    }
}
