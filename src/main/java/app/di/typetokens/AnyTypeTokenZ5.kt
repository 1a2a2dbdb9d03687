package app.di.typetokens

import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<Any>(), which keeps the type argument Any for Kodein lookups.
 */
class AnyTypeTokenZ5 : TypeToken<Any> by generic<Any>()
