package app.di.typetokens

import org.kodein.type.TypeReference

/**
 * Subclassing TypeReference captures the type argument Unit for Kodein lookups.
 */
class UnitTypeToken : TypeReference<Unit>()
