/*
 * Extension that wraps the receiver string in a SharedModel through its constructor.
 */
package app.lounge

import app.shared.SharedModel

fun String.toSharedModel(): SharedModel {
    return SharedModel(this)
}
