/*
 * Exposes a ComponentActivity's ViewModelStore as a no-argument function, read from the activity
 * on each call.
 */
package com.m3.app.android.feature.community.my_page

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    public override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
