/*
 * Outcomes of a login attempt; AuthStore forwards the ProfileCheck URL inside ProfileCheckNg.
 */
package com.m3.app.android.domain.auth

import android.net.Uri

sealed class LoginResult {
    object Success : LoginResult()

    object Failure : LoginResult()

    data class ProfileCheck(val redirectUrl: Uri) : LoginResult()
}
