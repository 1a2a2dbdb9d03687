package com.m3.app.android.infra.repository

import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.infra.api.ConvertException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.pharmacist.search.ValvaRoSearchConditionItem
import app.pharmacist.search.ValvaRoSearchConditionSection
import app.pharmacist.search.ValvaRoSearchConditionSubSection

/**
 * 検索条件セクション作成
 */
internal suspend fun CoroutineScope.searchConditionItem(
    repository: ValvaRoRepositoryImpl,
    searchCondition: ValvaRoSearchCondition
): ValvaRoSearchConditionItem {
    // Both loads start before either is awaited, so the section list and the job count are fetched
    // concurrently.
    val sectionJsonListDeferred = async { repository.loadSectionJsonList() }
    val jobPositionCountDeferred = async { repository.getJobPositionCount(searchCondition) }
    val sectionJsonList = sectionJsonListDeferred.await()
            .map { section ->
                val subSection = try {
                    // A single subsection that fails to convert is dropped as null instead of
                    // failing the whole search condition.
                    section.subSection?.toSubSection(hasCheckBox = false)
                } catch (e: ConvertException.ValvaRo.SearchConditionSubSection) {
                    null
                }
                val subSectionList = section.subSections
                        .mapNotNull { subSectionJson ->
                            try {
                                // Entries that fail conversion are skipped, so this list may be
                                // shorter than subSections or empty.
                                subSectionJson.toSubSection(hasCheckBox = true)
                            } catch (e: ConvertException.ValvaRo.SearchConditionSubSection) {
                                null
                            }
                        }
                val list = mutableListOf<ValvaRoSearchConditionSubSection>()
                // The unchecked subsection, when present, always comes first, ahead of the
                // checkbox subsections.
                subSection?.also(list::add)
                list += subSectionList
                ValvaRoSearchConditionSection(title = section.title, data = list.toList())
            }
    // getOrThrow rethrows a failed count, so this function fails even though the sections were
    // built.
    val count = jobPositionCountDeferred.await()
            .getOrThrow()
    return ValvaRoSearchConditionItem(count = count.toInt(), data = sectionJsonList)
}
