/*
 * Collects navigation events only while the fragment is at least STARTED. repeatOnLifecycle
 * cancels the collection when the fragment stops and starts a new one each time it starts again.
 */
package com.m3.app.android.feature.braviro.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class SetupNavigationLifecycleBlock(
    private val fragment: BraviRoDetailFragment
) {

    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            NavigationEventsBlock(fragment).collect()
        }
    }
}
