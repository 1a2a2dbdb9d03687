package com.m3.app.android.domain.contents

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.modal.ModalContent

/**
 * What ContentsActionCreator and its tasks dispatch about the main contents screen.
 */
sealed class ContentsAction : Action {
    /** The user and the permitted services are known; the services start loading. */
    data object ReloadAction : ContentsAction()

    /** A service or banner load failed. */
    data class LoadFailed(val error: AppException) : ContentsAction()

    /** Every load has ended, with or without failure. */
    data object LoadsFinished : ContentsAction()

    /** The modals to show at launch; null clears them. */
    data class ModalsChanged(val modals: List<ModalContent>?) : ContentsAction()

    /** Close every screen above the contents screen. */
    data object FinishActivities : ContentsAction()

    /** Switch to a service's tab, optionally to one of its categories. */
    data class ClickAction(
        val service: M3Service,
        val categoryId: Int?,
        val scrollToTop: Boolean,
    ) : ContentsAction()

    /** The refreshed tooltip. */
    data class TooltipRefreshed(val tooltip: Any?) : ContentsAction()

    /** Today's login bonus is still to be taken. */
    data object LoginBonusPending : ContentsAction()
}
