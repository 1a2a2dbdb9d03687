/*
 * Holds the modal contents list and the user; both default to null when not supplied.
 */
package com.m3.app.android.feature.contents.modal

import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.user.User

data class ModalUiState(
    val contents: List<ModalContent>? = null,
    val user: User? = null,
)
