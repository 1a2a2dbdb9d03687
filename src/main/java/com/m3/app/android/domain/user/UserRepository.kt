/*
 * Declares the user source that UserStore loads at start, saves each update to and clears on
 * logout.
 */
package com.m3.app.android.domain.user

import com.m3.app.android.domain.common.Result

interface UserRepository {
    suspend fun fetchUser(forceRefresh: Boolean): Result<User>
    suspend fun loadUser(): Result<User>
    suspend fun updateUser(user: User)
    suspend fun clear()
}
