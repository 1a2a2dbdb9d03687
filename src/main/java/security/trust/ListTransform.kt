/*
 * Declares an abstract operation turning a string and list into a list.
 */
package security.trust

abstract class ListTransform {
    abstract fun transform(value: String, items: List<Any?>): List<Any?>
}
