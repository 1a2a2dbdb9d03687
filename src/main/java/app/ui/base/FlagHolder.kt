/*
 * Immutable holder of one Boolean, set only when constructed.
 */
package app.ui.base

class FlagHolder(val enabled: Boolean)
