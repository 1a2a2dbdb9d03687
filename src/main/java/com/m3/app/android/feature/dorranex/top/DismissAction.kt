/*
 * Wraps onAction as a no-argument callback that dispatches ClickErrorAction, used as the error
 * snackbar's action.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.feature.dorranex.top.DorranexTopContract.DorranexTopAction

class DismissAction(val onAction: (DorranexTopAction) -> Unit) : () -> Unit {
    override fun invoke() {
        onAction(DorranexTopAction.ClickErrorAction)
    }
}
