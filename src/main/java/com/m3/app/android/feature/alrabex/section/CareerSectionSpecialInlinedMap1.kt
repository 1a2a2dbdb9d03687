package com.m3.app.android.feature.alrabex.section

import career.model.CareerCategory
import career.model.CareerListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Maps the career categories to the first two job positions of the top category.
 */
internal fun Flow<List<CareerCategory>>.inTop2Career(): Flow<List<CareerListItem.JobPosition>> =
    map { categories -> categories.top2Careers() }
