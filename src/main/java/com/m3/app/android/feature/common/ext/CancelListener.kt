package com.m3.app.android.feature.common.ext

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment

/**
 * Button listener that cancels the dialog, as back or an outside tap would, so the dialog's
 * cancel handling runs.
 */
fun DialogFragment.cancelListener(): DialogInterface.OnClickListener =
    DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() }
