package app.lounge

import com.m3.app.android.domain.lounge.model.LoungeTopicId

/**
 * Wraps the receiver string unchanged as the lounge topic id it names.
 */
fun String.toSharedModel(): LoungeTopicId = LoungeTopicId(this)
