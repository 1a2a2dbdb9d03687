package domain.pharmacisttop.model

import android.net.Uri
import com.m3.app.android.domain.mitaro.model.MitaRoArticleId

/**
 * A pharmacist column article shown on the pharmacist top: its title, thumbnail and detail page.
 */
data class MitaRoArticle(
    val id: MitaRoArticleId,
    val titleText: String,
    val thumbnail: Uri,
    val detail: Uri,
)
