/*
 * Immutable holder of one Boolean, set only when constructed.
 */
package app.ui.base

class ToggleHolder(val enabled: Boolean)
