/*
 * Defines the one-off effects the top screen can emit: open article detail at an index, open a
 * customize-area destination, or show an error.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import java.util.UUID

sealed class ElraVelTopEffect {
    /**
     * Each instance gets a fresh random UUID. Data-class equality ignores this field, so two
     * effects with equal data still carry different labels.
     */
    val label: String = UUID.randomUUID().toString()

    data class NavigateToDetail(
        val articleIdList: ArrayList<ElraVelArticleId>,
        val initialIndex: Int,
    ) : ElraVelTopEffect()

    data class NavigateToCustomizeArea(
        val customizeAreaNavigatable: HasDetailUrl,
    ) : ElraVelTopEffect()

    data class ShowError(
        val exception: AppException,
    ) : ElraVelTopEffect()
}
