package com.m3.app.android.feature.community.post_reply

import android.content.DialogInterface

/**
 * Stateless no-op click listener, shared as a singleton so dialogs can show a button that only
 * closes them.
 */
object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The dialog closes by itself; nothing else to do.
    }
}
