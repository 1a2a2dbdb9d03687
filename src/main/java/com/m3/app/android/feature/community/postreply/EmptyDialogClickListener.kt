/*
 * Defines a dialog click listener that ignores every click, whichever button was pressed.
 */
package com.m3.app.android.feature.community.postreply

import android.content.DialogInterface

internal object EmptyDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = Unit
}
