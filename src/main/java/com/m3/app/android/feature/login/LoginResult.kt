package com.m3.app.android.feature.login

import android.net.Uri
import java.util.UUID

sealed class LoginResult {
    /**
     * A label of its own for each result, set when the result is built; dismissing a result
     * removes it by this label.
     */
    val label: String = UUID.randomUUID().toString()

    /**
     * Only the redirect case carries data; the other outcomes are markers.
     */
    class LoginResultRedirect(
        val redirectUrl: Uri
    ) : LoginResult()

    class LoginResultCancelled : LoginResult()

    class LoginResultFailed : LoginResult()
}
