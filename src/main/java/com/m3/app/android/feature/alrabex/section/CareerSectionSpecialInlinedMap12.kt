package com.m3.app.android.feature.alrabex.section

import career.model.CareerCategory
import career.model.CareerCategoryId
import career.model.CareerListItem

// Takes the first two job positions from the first section of the top category, or nothing if any part is missing
internal fun List<CareerCategory>.top2Careers(): List<CareerListItem.JobPosition> =
    firstOrNull { it.id == CareerCategoryId.Top }
        ?.sections
        ?.firstOrNull()
        ?.items
        ?.filterIsInstance<CareerListItem.JobPosition>()
        ?.take(2)
        ?: emptyList()
