/*
 * Closed set of three cases: an error to show, a deep link to open, or finishing.
 */
package com.m3.app.android.feature.pharmacisttop

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import java.util.UUID

sealed class BaseFragment {
    /**
     * Each instance gets a fresh random label; ShowError's generated equals ignores it and
     * compares only the exception.
     */
    val label: String = UUID.randomUUID().toString()

    data class ShowError(
        val exception: AppException
    ) : BaseFragment()

    class NavigateToDeepLink(val deepLink: DeepLinkDestination) : BaseFragment()

    class Finished : BaseFragment()
}
