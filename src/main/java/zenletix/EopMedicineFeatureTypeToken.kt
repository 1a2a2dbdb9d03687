package zenletix

import com.m3.app.shared.feature.eop.EopMedicineFeature
import org.kodein.type.TypeReference

/**
 * Subclassing keeps EopMedicineFeature in the generic superclass, so Kodein can read it at
 * runtime.
 */
class EopMedicineFeatureTypeToken : TypeReference<EopMedicineFeature>()
