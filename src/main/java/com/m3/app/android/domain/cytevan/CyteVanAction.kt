/*
 * Declares the closed set of CyteVan actions: an Error action, a DismissAction with no payload,
 * and Update actions that each wrap one value of a type that a CyteVanRepository fetch also
 * returns. Because the class is sealed, a when over CyteVanAction can cover every case.
 */
package com.m3.app.android.domain.cytevan

import app.result.Action
import app.result.ErrorRequest
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import app.cytevan.CyteVanAccumulateActionPointItem
import app.cytevan.CyteVanM3PointStatus
import app.cytevan.CyteVanPrizeCategoryGroup
import app.cytevan.CyteVanSpecialFeature
import app.cytevan.CyteVanStatusUpActionPointStatus

sealed class CyteVanAction : Action {
    /**
     * Overrides the error property of ErrorRequest, so ErrorRequest handlers can read this
     * AppException.
     */
    data class Error(override val error: AppException) : CyteVanAction(), ErrorRequest
    /**
     * As an object, every use is the same instance.
     */
    object DismissAction : CyteVanAction()
    
    // 上位カテゴリ
    data class UpdateM3PointStatus(
        val m3PointStatus: CyteVanM3PointStatus,
    ) : CyteVanAction()
    /**
     * Unlike its siblings, this action is internal, so only this module can create or match it.
     */
    internal data class UpdateStatusUpActionPointStatus(
        val statusUpActionPointStatus: CyteVanStatusUpActionPointStatus,
    ) : CyteVanAction()
    data class UpdateOwnedActionPoint(
        val ownedActionPoint: Point.ActionPoint,
    ) : CyteVanAction()
    data class UpdateAccumulateActionPointItems(
        val accumulateActionPointItems: List<CyteVanAccumulateActionPointItem>,
    ) : CyteVanAction()
    data class UpdatePickupPrizes(
        val pickupPrizes: List<CyteVanPrize>,
    ) : CyteVanAction()
    
    // ポイント交換先カテゴリ
    data class UpdateRecentlyExchangedPrizes(
        val recentlyExchangedPrizes: List<CyteVanPrize>,
    ) : CyteVanAction()
    data class UpdateSpecialFeatures(
        val specialFeatures: List<CyteVanSpecialFeature>,
    ) : CyteVanAction()
    data class UpdatePrizeCategoryGroups(
        val prizeCategoryGroups: List<CyteVanPrizeCategoryGroup>,
    ) : CyteVanAction()
}
