/*
 * Wraps an integer value whose toString prints LifestyleArticleCategoryId.
 */
package lifestyle.model

data class LifestyleCategory(val value: Int) {
    override fun toString(): String {
        return "LifestyleArticleCategoryId(value=$value)"
    }
}
