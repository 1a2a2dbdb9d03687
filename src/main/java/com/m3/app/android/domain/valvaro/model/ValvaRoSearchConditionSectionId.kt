package com.m3.app.android.domain.valvaro.model

/**
 * Which part of the search condition a sub-section of the search condition item edits; the API's
 * section keys map onto these in ValvaRoSearchItemSectionItemJson.
 */
enum class ValvaRoSearchConditionSectionId {
    IndustryType,
    EmploymentType,
    JobType,
    IncomeRange,
    WorkAndCommuteTime,
    EaseOfWork,
    Skill,
    WorkLifeBalanceType,
    InexperienceType,
}
