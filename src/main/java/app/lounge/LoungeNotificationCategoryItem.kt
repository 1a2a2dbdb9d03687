/*
 * Holds the single URI of the lounge notification category.
 */
package app.lounge

import android.net.Uri

data class LoungeNotificationCategoryItem(
    val url: Uri
)
