package common

/** Tells the user of an error on the screen that shows it. */
fun interface CommonHelper {
    fun showError(titleRes: Int, messageRes: Int)
}
