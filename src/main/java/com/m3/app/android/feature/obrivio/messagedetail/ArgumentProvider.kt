package com.m3.app.android.feature.obrivio.messagedetail

import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId

// Reads the optional intent extras of the activity; any other kind opens the main screen.
class ArgumentProvider(
    private val activity: ObrivioMessageDetailActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                // A missing index falls back to 0, the first item.
                activity.intent.getIntExtra("arg_initial_index", 0)
            }

            1 -> {
                // A missing or mistyped category id gives null rather than throwing.
                activity.intent.getSerializableExtra("arg_category_id") as? ObrivioCategoryId
            }

            else -> {
                // Kinds other than 0 and 1 open the main screen and return Unit.
                activity.navigator.openMain(activity)
                Unit
            }
        }
}
