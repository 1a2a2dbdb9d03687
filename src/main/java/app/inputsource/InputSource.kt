/*
 * Holds an integer input code with value-based equality and a readable name.
 */
package app.inputsource

class InputSource(val value: Int) {
    override fun equals(other: Any?): Boolean = other is InputSource && value == other.value
    override fun hashCode(): Int = value.hashCode()
    /**
     * For example, InputSource(2) prints Keyboard and InputSource(3) prints Error.
     */
    override fun toString(): String = when (value) {
        Touch -> "Touch"
        Keyboard -> "Keyboard"
        else -> "Error"
    }

    companion object {
        private const val Keyboard = 2
        private const val Touch = 1
    }
}
