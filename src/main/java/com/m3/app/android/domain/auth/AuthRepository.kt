package com.m3.app.android.domain.auth

import java.io.Serializable

/**
 * Login and logout return Serializable values; the shown callers do not inspect them.
 */
interface AuthRepository {
    fun isLoggedIn(): Boolean

    suspend fun login(
        loginId: String,
        password: String,
    ): Serializable

    suspend fun logout(): Serializable
}
