package com.m3.app.android.feature.elvarex.writer

public class ElvaRexWriterDetailLambda public constructor(
    public val activity: ElvaRexWriterDetailActivity,
    public val kind: Int
) : () -> Any {
    // kind 0 reads the initial page index, any other kind opens the main screen
    public override fun invoke(): Any {
        when (this.kind) {
            // Falls back to page 0 when the intent carries no "arg_initial_index" extra.
            0 -> return activity.intent.getIntExtra("arg_initial_index", 0)
            else -> {
                // Returns Unit so this lambda fits the () -> Any shape used for both kinds.
                activity.commonNavigator.openMain(activity)
                return Unit
            }
        }
    }
}
