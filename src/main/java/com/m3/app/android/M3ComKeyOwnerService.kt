package com.m3.app.android

import android.annotation.SuppressLint
import com.m3.android.common.keychain.KeyOwnerService
import com.m3.app.android.service.AuthService
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EService

@SuppressLint("Registered")
@EService
open class M3ComKeyOwnerService : KeyOwnerService() {

    @Bean lateinit var authService: AuthService
    private val credentialHandler by lazy { authService.credentialHandler() }

    override fun createCredentialHandler(): KeyOwnerService.CredentialHandler {
        return credentialHandler
    }
}
