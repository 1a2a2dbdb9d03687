/*
 * Defines the one-off events of the career top screen: opening a job detail, opening a customize
 * area, showing an error, or no event.
 */
package com.m3.app.android.feature.career.top

import career.model.CareerListItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import java.util.UUID

/**
 * キャリアトップのイベント
 */
sealed class CareerTopEvent {
    /** イベントごとに一意な ID */
    val id: String = UUID.randomUUID().toString()

    data class NavigateToDetail(
        val jobPosition: CareerListItem.JobPosition,
    ) : CareerTopEvent()
    data class NavigateToCustomizeArea(
        val customizeAreaNavigatable: CustomizeArea,
    ) : CareerTopEvent()

    data class ShowError(val exception: AppException) : CareerTopEvent()
    /**
     * A plain class, so Empty instances compare by identity; the data subclasses leave id out of
     * their equality because it is not a constructor property.
     */
    class Empty : CareerTopEvent()
}
