/*
 * Carries the content of one received push notification as a Serializable value: its ID, category
 * and body, plus an optional service, title, summary, two image URLs, a URI and a category name.
 * Only id, categoryId and body are non-null; every other property may be null. Equality, hashing
 * and toString cover all ten properties, including the private m3Service, which has no getter
 * outside the class.
 */
package com.m3.app.android.domain.push

import com.m3.app.android.domain.common.M3Service
import java.io.Serializable

// ignoring warnings
@Suppress("ALL", "ConvertToDataClass", "EqualsAndHashcode")
class PushNotificationMessage(
    /**
     * 通知データを一意に識別する ID
     */
    val id: String,
    /**
     * カテゴリID
     */
    val categoryId: Int,
    /**
     * 通知本文
     */
    val body: String,
    private val m3Service: M3Service?,
    /**
     * 通知タイトル
     */
    val title: String?,
    /**
     * 通知本文の要約
     */
    val summary: String?,
    /**
     * 画像URL
     */
    val imageUrl: String?,
    val largeImageUrl: String?,
    val uri: String?,
    /**
     * カテゴリの表示名
     */
    val categoryName: String?

) : Serializable {

    /**
     * All ten properties must match, with null equal only to null, so two messages sharing an id
     * but differing in body or any optional field are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushNotificationMessage) return false

        val that = other
        if (this.id != that.id) return false
        if (this.categoryId != that.categoryId) return false
        if (this.body != that.body) return false
        if (this.m3Service != that.m3Service) return false
        if (this.title != that.title) return false
        if (this.summary != that.summary) return false
        if (this.imageUrl != that.imageUrl) return false
        if (this.largeImageUrl != that.largeImageUrl) return false
        if (this.uri != that.uri) return false
        if (this.categoryName != that.categoryName) return false

        return true
    }

    /**
     * Uses the same ten properties in the same order as equals, so equal messages hash alike;
     * categoryId is added as its raw value, so an id hash h with categoryId 5 gives 31 * h + 5
     * after the second step, and each null optional field adds 0 before the next multiply.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + categoryId
        result = 31 * result + body.hashCode()
        result = 31 * result + (m3Service?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (largeImageUrl?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the body and all URL fields in full, including m3Service, so the result can be long
     * and shows every value the message holds.
     */
    override fun toString(): String {
        return "PushNotificationMessage(id=$id, categoryId=$categoryId, body=$body, " +
            "m3Service=$m3Service, title=$title, summary=$summary, imageUrl=$imageUrl, " +
            "largeImageUrl=$largeImageUrl, uri=$uri, " +
            "categoryName=$categoryName)"
    }

    companion object {
        private const val serialVersionUID = -95810585L
    }
}
