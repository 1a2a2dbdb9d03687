/*
 * Builds one line of area text from a prefecture condition and its cities.
 */
package com.m3.app.android.feature.pharmacist_career.ext

import com.m3.app.android.domain.pharmacist_career.model.ValvaRoCity
import searchcondition.PharmacistCareerPrefectureCondition

internal fun PharmacistCareerPrefectureCondition.areaText(): String {
    val text = cities.joinToString(
        separator = ",",
        transform = ValvaRoCity::displayName,
    )
    // For example, prefecture "P" with cities "A" and "B" gives "P A,B", and no cities gives "P ".
    return "$prefectureName $text"
}
