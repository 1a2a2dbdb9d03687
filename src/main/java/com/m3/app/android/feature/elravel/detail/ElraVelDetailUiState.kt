package com.m3.app.android.feature.elravel.detail

import com.m3.app.android.domain.elravel.model.ElraVelArticleId

/**
 * The detail screen's articles and the one shown: [position] is an index into [itemIdList].
 */
data class ElraVelDetailUiState(
    val itemIdList: List<ElraVelArticleId>,
    val position: Int,
)
