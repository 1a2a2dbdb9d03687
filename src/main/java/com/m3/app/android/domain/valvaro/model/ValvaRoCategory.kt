package com.m3.app.android.domain.valvaro.model

/**
 * One category of the pharmacist career top as its screen reads it: the number of open job
 * positions, the user's earlier search conditions, the latest one (whose recommended positions
 * are listed) and whether more of them can be read on the search result.
 */
data class ValvaRoCategory(
    val id: ValvaRoCategoryId,
    val name: String,
    val shortName: String,
    val jobPositionCount: Int,
    val searchConditionHistories: List<ValvaRoSearchConditionHistory>,
    val latestSearchCondition: ValvaRoSearchConditionHistory?,
    val recommendedJobPositions: List<ValvaRoJobPosition>,
    val hasRecommended: Boolean,
)

/** The category the store holds as the server sent it, in the screen's terms. */
fun valvaro.ValvaRoCategory.toDomainModel(): ValvaRoCategory =
    ValvaRoCategory(
        id = if (id == ValvaRoCategoryId.Latest.value) ValvaRoCategoryId.Latest else ValvaRoCategoryId.Other(id),
        name = name,
        shortName = shortName,
        jobPositionCount = content.positionCount,
        searchConditionHistories = content.searchHistories.map { it.toDomainModel() },
        latestSearchCondition = content.recommendedPositions.condition?.toDomainModel(),
        recommendedJobPositions = content.recommendedPositions.positions.map { position ->
            // A recommended position has the fields of a searched one, and becomes a job card the same way.
            valvaro.ValvaRoSearchPositionJson(
                id = position.id,
                isNew = position.isNew,
                positionTypes = position.positionTypes,
                employmentTypes = position.employmentTypes,
                catchCopy = position.catchCopy,
                salaryRemarks = position.salaryRemarks,
                workingTime = position.workingTime,
                holiday = position.holiday,
                prefecture = position.prefecture,
                cityName = position.cityName,
                url = position.url,
            ).toDomainModel()
        },
        hasRecommended = content.recommendedPositions.readableMore,
    )
