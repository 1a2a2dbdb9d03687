package zenletix

import com.m3.app.shared.feature.eop.EopSectionM
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopSectionM in the generic superclass, so Kodein can read it at runtime.
 */
class EopSectionMTypeToken : TypeReference<EopSectionM>()
