package app.lounge

import java.util.ArrayList

/**
 * Elements are untyped, so callers must cast managed and joined groups themselves.
 */
data class LoungeMyGroupsCategoryItem(
    val managedGroups: ArrayList<*>,
    val joinedGroups: ArrayList<*>
)
