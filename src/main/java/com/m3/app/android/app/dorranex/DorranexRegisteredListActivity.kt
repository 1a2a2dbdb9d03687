/*
 * Closes this screen whenever the injected ContentsStore reports an update request. Only the
 * content store is used by the shown code; the other injected fields are left for subclasses. The
 * options menu is always reported as shown.
 */
package com.m3.app.android.app.dorranex

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import androidx.lifecycle.lifecycleScope
import base.ApiClient
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.dorranex.RegisteredMr
import com.m3.app.android.model.eop.LauncherId
import javax.inject.Inject
import tracking.EopUserTracker

@SuppressLint("Registered")
open class DorranexRegisteredListActivity : ApiClient() {

    @Inject
    lateinit var mr: RegisteredMr

    @Inject
    lateinit var eopUserTracker: EopUserTracker

    @Inject
    lateinit var contentsStore: ContentsStore

    init {
        val launcherId = LauncherId.DORRANEX
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collector is suspended while the activity is below STARTED. Each emission of
        // updateRequests received while started finishes the activity.
        lifecycleScope.launchWhenStarted {
            contentsStore.updateRequests.collect {
                finish()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Returning true keeps the menu displayed, whatever the superclass returned.
        return true
    }
}
