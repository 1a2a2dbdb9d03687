/*
 * Composable icon button showing the shared close icon; each tap calls onClose with false, passing
 * no agreement.
 */
package com.m3.app.android.feature.lounge.termsofservice

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

class CloseButton(
    private val onClose: (Boolean) -> Unit
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconButton(
            onClick = { onClose(false) },
            content = TermsOfServiceComposables.CloseIconLambda
        )
    }
}
