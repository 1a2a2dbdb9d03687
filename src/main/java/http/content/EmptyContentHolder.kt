/*
 * Declares a singleton object that has no members or state.
 */
package http.content

object EmptyContentHolder
