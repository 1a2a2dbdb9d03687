/*
 * One-shot events that the top screen emits: open an article or writer list at a starting index,
 * open a customize area, or show an error.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import java.util.UUID

/**
 * label is declared outside the data-class constructors, so each instance gets a fresh random
 * value while equals ignores it.
 */
sealed class ElvaRexTopEffect {
    data class NavigateToDetail(
        val articleIdList: List<ElvaRexArticleId>,
        val initialIndex: Int
    ) : ElvaRexTopEffect()

    data class NavigateToWriterDetail(
        val writerIdList: List<ElvaRexWriterId>,
        val initialIndex: Int,
    ) : ElvaRexTopEffect()

    data class NavigateToCustomizeArea(
        val customizeAreaNavigatable: HasDetailUrl,
    ) : ElvaRexTopEffect()

    data class ShowError(
        val exception: AppException
    ) : ElvaRexTopEffect()

    // エフェクトごとに一意な値
    val label: String = UUID.randomUUID().toString()
}
