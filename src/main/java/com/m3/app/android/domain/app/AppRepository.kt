package com.m3.app.android.domain.app

import android.net.Uri
import com.m3.app.android.domain.common.Result

interface AppRepository {
    /**
     * fetchUpdateInfo yields null for success without a notice, separate from Failure.
     */
    suspend fun fetchFromUri(uri: Uri): Result<Uri>
    suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?>
    suspend fun fetchByName(name: String): Result<Unit>
    suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String): Result<Uri>
}
