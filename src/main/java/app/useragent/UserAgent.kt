/*
 * Wraps a user-agent string in its own type with value equality.
 */
package app.useragent

data class UserAgent(val value: String)
