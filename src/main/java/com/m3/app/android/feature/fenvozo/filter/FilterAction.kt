/*
 * Defines the filter screen's actions. ChangeFilter carries a minor classification id or null, and
 * every instance gets a fresh random UUID as its name.
 */
package com.m3.app.android.feature.fenvozo.filter

import com.m3.app.android.domain.fenvozo.model.FenvoZoMinorTherapeuticClassificationId
import java.util.UUID

sealed class FilterAction {

    data class ChangeFilter(
        val minorTherapeuticClassificationId: FenvoZoMinorTherapeuticClassificationId?,
    ) : FilterAction()

    // 生成ごとに一意な値
    val name: String = UUID.randomUUID().toString()
}
