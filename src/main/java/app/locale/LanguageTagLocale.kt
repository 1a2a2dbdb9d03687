/*
 * Wraps a Locale so that equality, hashing and printing all go through its language tag.
 */
package app.locale

import java.util.Locale

// Two instances are equal when their locales share the same language tag.
internal class LanguageTagLocale(val locale: Locale) {

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is LanguageTagLocale) {
            return false
        }

        // Comparing tags instead of Locale objects keeps equals consistent with hashCode, which
        // hashes the same tag.
        return if (this === other) {
            true
        } else {
            this.locale.toLanguageTag() == other.locale.toLanguageTag()
        }
    }

    override fun hashCode(): Int = this.locale.toLanguageTag().hashCode()

    override fun toString(): String = this.locale.toLanguageTag()
}
