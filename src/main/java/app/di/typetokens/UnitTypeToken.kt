package app.di.typetokens

import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<Unit>(), which keeps the type argument Unit for Kodein lookups.
 */
class UnitTypeToken : TypeToken<Unit> by generic<Unit>()
