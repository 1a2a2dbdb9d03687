/*
 * A sealed id type whose implementations each expose one Int value.
 */
package app.pellaria

sealed interface ItemId {
    val value: Int
}
