/*
 * Returns a new Uri built from this one, keeping its existing query and appending the three
 * parameter values, which the builder encodes.
 */
package com.m3.app.android.feature.common.ext

import android.net.Uri
import com.m3.app.android.domain.common.ProjectPerformanceParameter

fun Uri.appendPerformanceParameters(parameter: ProjectPerformanceParameter): Uri {
    return buildUpon().appendQueryParameter("mkep", parameter.mkep)
            .appendQueryParameter("pageContext", parameter.pageContext)
            .appendQueryParameter("displaySite", parameter.displaySite)
            .build()
}
