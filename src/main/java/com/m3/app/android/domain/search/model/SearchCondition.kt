package com.m3.app.android.domain.search.model

/**
 * A condition that narrows a search beside its query; no condition (null) searches everything.
 */
enum class SearchCondition {
    ExcludePaperAndEbooks,
}
