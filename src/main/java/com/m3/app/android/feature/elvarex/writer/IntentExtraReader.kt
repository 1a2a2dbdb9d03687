package com.m3.app.android.feature.elvarex.writer

/**
 * Callback of the writer screen; [kind] 2, the one the screen passes, closes the screen.
 */
class IntentExtraReader(
    val activity: ElvaRexWriterDetailActivity,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
