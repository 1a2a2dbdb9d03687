/*
 * Derives a production flag by checking a constant tag against a fixed list.
 */
package app.domain

internal object BuildFlags {
  private const val TAG_COMPILE_MODULE: String = "production"

  val IS_PRODUCTION: Boolean = TAG_COMPILE_MODULE in listOf("develop", "qa")
}
