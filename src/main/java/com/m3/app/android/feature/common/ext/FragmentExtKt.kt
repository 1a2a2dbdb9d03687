/*
 * Fragment versions of the snackbar helpers, which delegate to the activity versions through
 * requireActivity and so throw if the fragment is not attached.
 */
package com.m3.app.android.feature.common.ext

import android.view.View
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment

fun Fragment.showErrorSnackbar(
    view: View,
    throwable: Throwable,
    action: ErrorSnackbarAction? = null
) {
    requireActivity().showErrorSnackbar(view, throwable, action)
}

fun Fragment.showSnackbar(view: CoordinatorLayout, @StringRes messageRes: Int) {
    requireActivity().showSnackbar(view, messageRes)
}

/**
 * Uppercases only the first character: "abc" becomes "Abc", and "" stays "".
 */
fun String.capitalize() =
    when (length) {
        0 -> ""
        1 -> this.uppercase()
        else -> this[0].toString().uppercase() + this.substring(1)
    }
