package com.m3.app.android.domain.app

import android.net.Uri
import com.m3.app.android.domain.common.Result

interface AppRepository {
    /**
     * Each fetch yields null for success without a notice, separate from Failure.
     */
    suspend fun fetchFromUri(uri: Uri): Result<AppUpdateNotice?>
    suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?>
    suspend fun fetchByName(name: String): Result<AppUpdateNotice?>
    suspend fun fetchByNameAndUrl(nameUrl: String, fileUrl: String): Result<AppUpdateNotice?>
}
