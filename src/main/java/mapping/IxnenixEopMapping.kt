package mapping

import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId

/** The EOP category of an Ixnenix category, by its page key; a category the app doesn't know counts as clinical. */
fun IxnenixCategoryId.toEopCategory(): TrackingKey = when (this) {
    IxnenixCategoryId.Lifestyle -> TrackingKey.Lifestyle
    else -> TrackingKey.Clinical
}
