/*
 * Models the three states of the trivia detail screen: still loading, a loaded item with its
 * expansion flag and optional banner, or an error.
 */
package com.m3.app.android.feature.trivia.detail

import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.trivia.TriviaDetailItem

sealed interface TriviaDetailState {
    data object Loading : TriviaDetailState
    data class Success(
        val item: TriviaDetailItem,
        val isExplanationExpanded: Boolean,
        val inHouseBanner: InHouseBanner?,
    ) : TriviaDetailState

    data object Error : TriviaDetailState
}
