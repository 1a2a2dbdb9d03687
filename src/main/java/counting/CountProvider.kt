/*
 * Supplies an integer count on demand through a single method.
 */
package counting

interface CountProvider {
    fun count(): Int
}
