package app.lounge

/**
 * The groups the user manages and the groups the user has joined, in server order.
 */
data class LoungeMyGroupsCategoryItem(
    val managedGroups: List<LoungeGroup>,
    val joinedGroups: List<LoungeGroup>
)
