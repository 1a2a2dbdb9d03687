/*
 * Passes view-model errors to ErrorCollector only while the view lifecycle is at least STARTED.
 */
package com.m3.app.android.feature.clinical_digest.top

import androidx.lifecycle.flowWithLifecycle

private suspend fun BraviRoTopFragment.collectErrors() {
    viewModel.errors
        .flowWithLifecycle(viewLifecycleOwner.lifecycle)
        .collect(ErrorCollector(this))
}
