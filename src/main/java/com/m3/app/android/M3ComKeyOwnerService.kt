package com.m3.app.android

import android.annotation.SuppressLint
import com.m3.android.common.keychain.KeyOwnerService
import com.m3.app.android.domain.auth.AuthState

@SuppressLint("Registered")
open class M3ComKeyOwnerService : KeyOwnerService() {

    private val credentialHandler by lazy { signedInCredentialHandler(application as M3ComApplication) }

    override fun createCredentialHandler(): KeyOwnerService.CredentialHandler {
        return credentialHandler
    }

    /**
     * The signed-in user's credential: the login id while signed in. This version keeps no
     * password (AppPreferenceStore removes it), so the password is always missing.
     */
    private fun signedInCredentialHandler(application: M3ComApplication) = object : KeyOwnerService.CredentialHandler() {
        override fun fetchId(): String? = (application.generatedComponent() as AppComponent).authActionCreatorProvider.get().lastLoginId
            .takeIf { application.authStore.state.value == AuthState.LoggedIn }

        override fun fetchPassword(): String? = null
    }
}
