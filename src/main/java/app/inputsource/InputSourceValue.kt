package app.inputsource

/**
 * Gives the current input source as its int value (1 touch, 2 keyboard; see InputSource).
 */
interface InputSourceValue {
    fun getValue(): Int
}
