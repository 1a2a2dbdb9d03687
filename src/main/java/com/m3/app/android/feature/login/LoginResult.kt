package com.m3.app.android.feature.login

import android.net.Uri
import androidx.compose.foundation.text.selection.j_2

sealed class LoginResult {
    /**
     * Every result subtype carries this same label, set when the base class is built.
     */
    val label: String = j_2.l("toString(...)")

    /**
     * Only the redirect case carries data; the other outcomes are markers.
     */
    class LoginResultRedirect(
        val redirectUrl: Uri
    ) : LoginResult()

    class LoginResultCancelled : LoginResult()

    class LoginResultFailed : LoginResult()
}
