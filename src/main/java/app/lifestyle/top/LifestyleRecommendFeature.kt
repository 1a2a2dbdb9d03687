package app.lifestyle.top

import android.net.Uri
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId

/**
 * 他の特集
 */
data class LifestyleRecommendFeature(
    val id: LifestyleArticleId,
    val name: String,
    val imageUrl: Uri?
)
