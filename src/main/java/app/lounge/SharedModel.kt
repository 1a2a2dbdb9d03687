package app.lounge

import app.lounge.SharedModel

/**
 * Wraps the receiver string unchanged in a SharedModel.
 */
fun String.toSharedModel(): SharedModel = SharedModel(this)
