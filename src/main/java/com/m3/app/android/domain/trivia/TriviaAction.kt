package com.m3.app.android.domain.trivia

import app.result.Action
import com.m3.app.android.domain.common.AppException

/**
 * Actions of the trivia detail: Load starts a fetch, which ends in exactly one of Loaded or Error.
 */
sealed class TriviaAction : Action {
    object Load : TriviaAction()

    data class Loaded(val detail: TriviaDetailItem) : TriviaAction()

    data class Error(val exception: AppException, val location: ErrorLocation) : TriviaAction()

    enum class ErrorLocation {
        Detail,
    }
}
