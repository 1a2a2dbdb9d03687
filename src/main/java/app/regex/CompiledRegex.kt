/*
 * Pairs a compiled Kotlin Regex, exposed as expression, with a name-to-index map.
 */
package app.regex

import java.util.LinkedHashMap
import kotlin.text.Regex

class CompiledRegex(
    val expression: Regex,
    indexes: LinkedHashMap<String, Int>,
) {}
