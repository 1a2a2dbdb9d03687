/*
 * A predicate on URIs that returns false for every URI it gets.
 */
package com.m3.app.android.feature.common.view.web

import android.net.Uri

internal object NeverOverrideUrlLoading : (Uri) -> Boolean {
    override fun invoke(uri: Uri): Boolean = false
}
