package com.m3.app.android.feature.braviro.top

import android.os.Parcelable

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl

import java.util.UUID

sealed class BraviRoEffect {
    data class NavigateToCustomizeArea(
        val customizeAreaNavigatable: HasDetailUrl,
    ) : BraviRoEffect()

    /**
     * initialIndex is the position in itemIdAndNewsCategoryList where detail paging starts.
     */
    data class NavigateToDetail(
        val itemIdAndNewsCategoryList: ArrayList<out Parcelable>,
        val initialIndex: Int,
    ) : BraviRoEffect()

    data class ShowError(
        val exception: AppException,
    ) : BraviRoEffect()

    /**
     * A single shared instance, so its tag is fixed for the whole process.
     */
    object EmptyEffect : BraviRoEffect()

    /**
     * Each effect instance gets a fresh random tag, so two equal effects, such as two identical
     * errors, still differ by tag.
     */
    val tag: String = UUID.randomUUID().toString()
}
