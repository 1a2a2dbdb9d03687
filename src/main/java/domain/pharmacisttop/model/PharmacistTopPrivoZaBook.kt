package domain.pharmacisttop.model

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * 薬剤師TOPのファーマスタイルブック
 *
 */
@Serializable
data class PharmacistTopPrivoZaBook(
    /** タイトル */
    val title: String,
    /** サムネイルURL */
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri,
    /** 記事リスト */
    val articles: List<PharmacistTopArticle>,
)
