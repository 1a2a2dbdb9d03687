/*
 * One process-wide TextLocaleState, created when this object is first initialised.
 */
package app.locale

object TextLocaleProvider {

    val state = TextLocaleState()
}
