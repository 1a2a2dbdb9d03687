/*
 * Derives a regex pattern string and its group count, held in flags; when wrap is set, for example
 * "a(b)" with count 1 becomes "(a(b))" with 2.
 */
package app.regex

internal class RegexPattern(
    groupCount: Int,
    regexRaw: String,
    wrap: Boolean,
) {
    val flags: Int
    val pattern: String

    init {
        // Wrapping the pattern in parentheses adds one capturing group.
        flags = when {
            wrap -> groupCount + 1
            else -> groupCount
        }
        pattern = when {
            wrap -> "($regexRaw)"
            else -> regexRaw
        }
    }

    constructor(regexRaw: String, groupCount: Int = 0) : this(groupCount, regexRaw, false)
}
