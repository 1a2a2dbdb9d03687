package com.m3.app.android.domain.user

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result

interface UserRepository {
    /**
     * forceRefresh true skips cached data; loadUser reads without that flag.
     */
    suspend fun fetchUser(forceRefresh: Boolean): Result<User, AppException>
    suspend fun loadUser(): Result<User, AppException>
    suspend fun updateUser(user: User)
    suspend fun clear()
}
