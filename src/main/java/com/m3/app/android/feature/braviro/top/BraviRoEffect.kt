/*
 * Models one-off actions the top screen asks its host to perform: open a customize area, open a
 * detail list at an index, open the disease setting, show an error, or do nothing.
 */
package com.m3.app.android.feature.braviro.top

import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId

import android.os.Parcelable

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl

import java.util.UUID

sealed class BraviRoEffect {
    data class NavigateToCustomizeArea(
        val customizeAreaNavigatable: HasDetailUrl,
    ) : BraviRoEffect()

    data class NavigateToDetail(
        val itemIdAndNewsCategoryList: List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>,
        val initialIndex: Int,
    ) : BraviRoEffect()

    /** The header button of the Nm category opens the disease category setting. */
    data object NavigateToDiseaseSetting : BraviRoEffect()

    data class ShowError(
        val exception: AppException,
    ) : BraviRoEffect()

    object EmptyEffect : BraviRoEffect()

    /**
     * Declared in the class body, so data class equality ignores it while every new instance gets
     * a fresh random value. The object cases keep one value for the whole process.
     */
    val tag: String = UUID.randomUUID().toString()
}
