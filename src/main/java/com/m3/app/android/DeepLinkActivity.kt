/*
 * Passes the incoming intent's URI to MainActivity, opened as a new task that clears the existing
 * one, then finishes itself.
 */
package com.m3.app.android

import android.content.Intent
import android.os.Bundle
import app.ui.base.BaseActivity

class DeepLinkActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null URI is passed through unchanged.
        val deepLinkUri = intent.data
        startActivity(
            Intent(this, MainActivity::class.java).apply {
                data = deepLinkUri
                flags = (
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            },
        )
        finish()
    }
}
