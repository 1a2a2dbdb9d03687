/*
 * Gives the wrapped activity's view-model store each time it is invoked, usable wherever a
 * ViewModelStore-returning function is expected.
 */
package com.m3.app.android.feature.community.post_topic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore{
	override fun invoke(): ViewModelStore {
		return activity.viewModelStore
	}
}
