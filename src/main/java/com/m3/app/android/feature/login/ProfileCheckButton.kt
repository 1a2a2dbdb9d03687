/*
 * Renders a button, labelled by LinkTextButtonLambda, that passes the held error to onError on
 * click only when it is a ProfileCheckNg; any other AppException makes the click do nothing.
 */
package com.m3.app.android.feature.login

import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.AppException

class ProfileCheckButton(
    private val onError: (AppException.Api.Auth.ProfileCheckNg) -> Unit,
    private val error: AppException,
) {
    @Composable
    operator fun invoke() {
        Button(
            onClick = {
                if (error is AppException.Api.Auth.ProfileCheckNg) {
                    // The smart cast holds because error is a private val.
                    onError.invoke(error)
                }
            },
            content = LoginComposables.LinkTextButtonLambda
        )
    }
}
