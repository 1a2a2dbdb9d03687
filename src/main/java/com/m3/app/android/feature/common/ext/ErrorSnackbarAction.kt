/*
 * Holds the callback for a snackbar retry button, whose label is always R.string.retry.
 */
package com.m3.app.android.feature.common.ext

import androidx.annotation.StringRes
import com.m3.app.android.R

class ErrorSnackbarAction(val action: (() -> Unit)) {

    @StringRes
    val labelRes: Int = R.string.retry

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ErrorSnackbarAction

        if (labelRes != other.labelRes) return false
        // Action equality follows the function object's own equals, so two separately created
        // lambdas may compare unequal.
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = labelRes
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "ErrorSnackbarAction(labelRes=$labelRes, action=$action)"
    }
}
