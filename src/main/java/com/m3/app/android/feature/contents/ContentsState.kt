package com.m3.app.android.feature.contents

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import app.domain.MedCertificationType

/**
 * UI state for the contents screen.
 */
sealed interface ContentsState {

    data object LoadingState : ContentsState

    data class SuccessState(
        val availableServices: List<M3Service>,
        val authType: MedCertificationType
    ) : ContentsState

    /**
     * prevState lets the screen keep showing the last loaded services while an error is
     * shown; both fields may be null.
     */
    data class ErrorState(
        val appException: AppException?,
        val prevState: SuccessState?
    ) : ContentsState
}
