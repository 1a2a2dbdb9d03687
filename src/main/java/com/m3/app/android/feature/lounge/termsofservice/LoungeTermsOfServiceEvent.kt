package com.m3.app.android.feature.lounge.termsofservice

import com.m3.app.android.domain.common.AppException
import java.util.UUID

/**
 * One-shot events sent from the view model to the screen.
 */
sealed class LoungeTermsOfServiceEvent {
    // Unique per event; used to remove the event once it has been handled.
    val name: String = UUID.randomUUID().toString()
    /**
     * data class equality ignores name, so two Finish events can be equal yet removed separately.
     */
    data class Finish(
        val isAgreed: Boolean
    ): LoungeTermsOfServiceEvent()
    data class ShowError(
        val exception: AppException,
    ): LoungeTermsOfServiceEvent()
}
