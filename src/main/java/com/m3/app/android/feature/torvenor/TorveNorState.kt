/*
 * UI state for the TorveNor screen: loading, error, or success carrying the item, an optional
 * modal and an indicator-visibility flag.
 */
package com.m3.app.android.feature.torvenor

import com.m3.app.android.domain.torvenor.TorveNorItem
import com.m3.app.android.domain.modal.ModalContent

sealed interface TorveNorState {
    data object Loading : TorveNorState
    data class Success(
        val torveNorItem: TorveNorItem,
        val modalContent: ModalContent?,
        val isCompleteTorveNorIndicatorVisible: Boolean
    ) : TorveNorState
    data object Error : TorveNorState
}
