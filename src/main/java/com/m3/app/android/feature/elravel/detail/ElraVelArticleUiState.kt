/*
 * Screen state for the article screen; a null item makes the screen show a loading spinner.
 */
package com.m3.app.android.feature.elravel.detail

import com.m3.app.android.domain.customizearea.CustomizeArea
import elravel.model.ElraVelDetailItem

data class ElraVelArticleUiState(
    val item: ElraVelDetailItem? = null,
    val customizeArea: CustomizeArea? = null,
)
