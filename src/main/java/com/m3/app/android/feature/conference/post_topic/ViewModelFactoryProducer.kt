/*
 * Supplies the activity's default ViewModelProvider.Factory on demand, reading it anew at each
 * call rather than caching it.
 */
package com.m3.app.android.feature.conference.post_topic

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(private val activity: ComponentActivity) {
    private val factoryProducer: () -> ViewModelProvider.Factory = { activity.defaultViewModelProviderFactory }
}
