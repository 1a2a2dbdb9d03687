package zenletix

import com.m3.app.shared.feature.eop.EopMedicineFeature
import org.kodein.type.TypeToken
import org.kodein.type.generic

/**
 * Delegates to generic<EopMedicineFeature>(), which keeps the full type for Kodein lookups.
 */
class EopMedicineFeatureTypeToken : TypeToken<EopMedicineFeature> by generic<EopMedicineFeature>()
