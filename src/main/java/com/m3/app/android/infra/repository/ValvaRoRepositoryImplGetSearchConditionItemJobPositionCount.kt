package com.m3.app.android.infra.repository

import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition

/**
 * Uses the general job-position count, so search condition items count jobs the same way as a
 * normal search.
 */
private suspend fun ValvaRoRepositoryImpl.getSearchConditionItemJobPositionCount(
    searchCondition: ValvaRoSearchCondition,
) = getJobPositionCount(searchCondition = searchCondition)
