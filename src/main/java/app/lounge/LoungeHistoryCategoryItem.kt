/*
 * Holds the single URI of the lounge history category.
 */
package app.lounge

import android.net.Uri

data class LoungeHistoryCategoryItem(
    val url: Uri
)
