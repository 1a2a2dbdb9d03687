/*
 * Supplies the activity's view model store as a function, reading the property again on every
 * call.
 */
package com.m3.app.android.feature.community.post_reply

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
