/*
 * Passes a dialog cancel straight to the host's onErrorDialogClosed, ignoring the dialog itself.
 */
package com.m3.app.android.app.mslkun

import android.content.DialogInterface

internal class CancelClickListener(private val host: MslkunHost) : DialogInterface.OnCancelListener {
    override fun onCancel(dialogInterface: DialogInterface) {
        host.onErrorDialogClosed()
    }
}
