/*
 * Returns the hosting activity's ViewModelStore on each call, so ViewModels are shared across
 * fragments; the fragment must be attached.
 */
package com.m3.app.android.feature.medical_ai.top

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override operator fun invoke() : ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
