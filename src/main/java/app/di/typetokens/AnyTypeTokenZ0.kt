package app.di.typetokens

import org.kodein.type.TypeReference

/**
 * Subclassing TypeReference captures the type argument Any for Kodein lookups.
 */
class AnyTypeTokenZ0 : TypeReference<Any>()
