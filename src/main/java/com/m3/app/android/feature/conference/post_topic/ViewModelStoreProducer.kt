/*
 * Supplies the activity's ViewModelStore on demand, reading it at each call.
 */
package com.m3.app.android.feature.conference.post_topic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) {
    private val storeProducer: () -> ViewModelStore = { activity.viewModelStore }
}
