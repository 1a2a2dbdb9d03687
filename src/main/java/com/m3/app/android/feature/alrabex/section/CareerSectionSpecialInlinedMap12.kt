package com.m3.app.android.feature.alrabex.section

import com.m3.app.android.domain.career.model.CareerCategory
import com.m3.app.android.domain.career.model.CareerCategoryId
import com.m3.app.android.domain.career.model.CareerListItem

// Takes the first two job positions from the first line of the top category, or nothing if any part is missing
internal fun List<CareerCategory>.top2Careers(): List<CareerListItem.JobPosition> =
    firstOrNull { it.id == CareerCategoryId.Top }
        ?.lines
        ?.firstOrNull()
        ?.items
        ?.filterIsInstance<CareerListItem.JobPosition>()
        ?.take(2)
        ?: emptyList()
