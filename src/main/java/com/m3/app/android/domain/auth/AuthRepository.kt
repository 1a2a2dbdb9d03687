/*
 * Contract for authentication backends: a synchronous login check plus suspending login and logout
 * returning Result.
 */
package com.m3.app.android.domain.auth

import com.m3.app.android.domain.common.Result

interface AuthRepository {
    fun isLoggedIn(): Boolean

    suspend fun login(
        loginId: String,
        password: String,
    ): Result<LoginResult>

    suspend fun logout(): Result<Unit>
}
