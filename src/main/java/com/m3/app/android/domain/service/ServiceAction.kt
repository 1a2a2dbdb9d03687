package com.m3.app.android.domain.service

import app.domain.MedCertificationType
import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service

/**
 * What ServiceStore handles (handleServiceAction): the services list ([SelectionChanged]) and the
 * shortcut order ([ShortcutOrderUpdated]), each with its refresh and error.
 */
sealed class ServiceAction : Action {
    /** The services list is being reloaded. */
    object Refresh : ServiceAction()

    /** The shortcut order is being reloaded. */
    object RefreshSelection : ServiceAction()

    /** The services [selected] for a user of [group]. */
    data class SelectionChanged(
        val selected: List<M3Service>,
        val group: MedCertificationType,
    ) : ServiceAction()

    /** The user's own shortcut order for a user of [group]. */
    data class ShortcutOrderUpdated(
        val services: List<M3Service>,
        val group: MedCertificationType,
    ) : ServiceAction()

    data class Error(
        val exception: AppException,
        val location: ErrorLocation,
    ) : ServiceAction()

    /** Which list a failure belongs to. */
    enum class ErrorLocation {
        ShortcutList,
        SelectionList,
    }
}
