package com.m3.app.shared.domain.cytevan

/**
 * The point club top's categories as the shared EOP logs name them: [value] is the part of the
 * contents string that tells the category ("controller_pcl_<value>").
 */
enum class CyteVanCategoryId(val value: String) {
    Top("top"),
    PrizeList("prize_list"),
}
