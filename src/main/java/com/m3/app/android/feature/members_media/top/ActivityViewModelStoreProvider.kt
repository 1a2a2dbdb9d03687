/*
 * Returns the host activity's ViewModelStore when invoked, so view models created from a fragment
 * live in the activity's scope.
 */
package com.m3.app.android.feature.members_media.top

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
