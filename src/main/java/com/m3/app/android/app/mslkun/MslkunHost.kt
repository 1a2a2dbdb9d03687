package com.m3.app.android.app.mslkun

/**
 * The activity that hosts an mslkun page. The page's error dialog hands control back to it when
 * the dialog is closed, by OK or by cancelling.
 */
internal interface MslkunHost {
    fun onErrorDialogClosed()
}
