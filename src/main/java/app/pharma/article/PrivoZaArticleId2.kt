/*
 * Wraps an integer article identifier in its own type with value equality.
 */
package app.pharma.article

data class PrivoZaArticleId(val value: Int)
