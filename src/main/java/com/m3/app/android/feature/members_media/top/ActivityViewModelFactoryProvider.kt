/*
 * Supplies the host activity's default ViewModel factory when invoked, so view models built
 * through it are scoped to the activity.
 */
package com.m3.app.android.feature.members_media.top

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
