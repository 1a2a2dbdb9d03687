/*
 * Passes a click on any dialog button to the host's onErrorDialogClosed, whatever which holds.
 */
package com.m3.app.android.app.mslkun

import android.content.DialogInterface

internal class ConfirmClickListener(private val host: MslkunHost) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        host.onErrorDialogClosed()
    }
}
