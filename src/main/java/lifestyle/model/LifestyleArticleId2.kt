/*
 * Wraps an integer id whose toString prints LifestyleArticleId.
 */
package lifestyle.model

data class LifestyleArticleId2(val value: Int) {
    override fun toString(): String {
        return "LifestyleArticleId(value=$value)"
    }
}
