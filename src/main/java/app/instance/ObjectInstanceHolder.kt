/*
 * Singleton with no members, used as a receiver for extension properties.
 */
package app.instance

object ObjectInstanceHolder
