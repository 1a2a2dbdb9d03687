/*
 * Replaces all of the spinner adapter's entries with the disease names, in the same order as the
 * given list.
 */
package com.m3.app.android.feature.conference.posttopic

import android.widget.ArrayAdapter
import com.m3.app.android.domain.conference.model.ConferenceDisease

internal suspend fun applyCategoryNames(
    categoryArrayAdapter: ArrayAdapter<String>,
    diseases: List<ConferenceDisease>,
) {
    categoryArrayAdapter.clear()
    categoryArrayAdapter.addAll(diseases.map { it.name })
}
