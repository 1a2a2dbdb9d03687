package pharmacist.community

import category.PageKind
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId

// Known categories are matched by their id; any other id is wrapped as is.
fun PharmacistCommunityCategoryId.toCategory(): PageKind {
    val categoryValue = value
    // Only the three known ids map to fixed kinds. Any other id becomes Other with its raw value,
    // so unknown ids never throw.
    return when (categoryValue) {
        PageKind.First.id -> PageKind.First
        PageKind.Second.id -> PageKind.Second
        PageKind.Third.id -> PageKind.Third
        else -> PageKind.Other(categoryValue)
    }
}
