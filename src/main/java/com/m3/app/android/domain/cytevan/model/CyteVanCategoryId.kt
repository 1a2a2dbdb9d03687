package com.m3.app.android.domain.cytevan.model

/**
 * The categories of the point club top screen: the top page and the prize list.
 */
enum class CyteVanCategoryId {
    Top,
    PrizeList,
}
