/*
 * On each call, returns the owner activity's view model store, typed as Any.
 */
package com.m3.app.android.feature.conference.post_reply

import androidx.activity.ComponentActivity

class ViewModelStoreProvider(private val owner: ComponentActivity) : () -> Any {
    override fun invoke(): Any = owner.viewModelStore
}
