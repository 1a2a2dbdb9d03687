package com.m3.app.android.domain.app

import android.net.Uri
import com.m3.app.android.domain.common.Result

interface AppRepository {
    /** The app link a custom-domain uri stands for. */
    suspend fun fetchFromUri(uri: Uri): Result<Uri>

    /**
     * Null for success without a notice, separate from Failure.
     */
    suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?>

    /** Sends the text of the contact form. */
    suspend fun fetchByName(name: String): Result<Unit>

    /** The app link for a web url; deepLinkSourceKey tells the server where it was tapped. */
    suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String): Result<Uri>
}
