/*
 * Decodes one list-entry header, reading publishedAt through ZonedDateTimeSerializer, and turns it
 * into the domain list item. toModel takes its item id from toItemId, then builds the news
 * category and an optional image id from the same fields. Both methods compare categoryId with
 * BraviRoNewsCategoryId.Paper.value, so a paper item id always comes with the Paper category.
 */
package app.qualevan

import serializer.ZonedDateTimeSerializer
import com.m3.app.android.domain.braviro.model.BraviRoArticleId
import com.m3.app.android.domain.braviro.model.BraviRoImageId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoPaperId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.ZonedDateTime

/**
 * publishedAt is the only optional element; the others must all be present.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.braviro.BraviRoArticleHeaderJson")
data class BraviRoArticleHeader(
    val id: Int,
    val title: String,
    val publisher: String,
    @Serializable(ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime? = null,
    val thumbnail: Boolean,
    val categoryId: Int
) {
    /**
     * The text names the serial name's short form, ending in Json, not the Kotlin class name.
     */
    override fun toString(): String {
        return "BraviRoArticleHeaderJson(id=" + this.id + ", title=" + this.title + ", publisher=" + this.publisher + ", publishedAt=" + this.publishedAt + ", thumbnail=" + this.thumbnail + ", categoryId=" + this.categoryId + ")"
    }

    /**
     * Only a categoryId equal to BraviRoNewsCategoryId.Paper.value yields a paper id. Every
     * other category, including unknown ones, yields an article id. Both reuse this.id unchanged.
     */
    fun toItemId(): BraviRoItemId {
        val paper: BraviRoNewsCategoryId = BraviRoNewsCategoryId.Paper
        val value: Int = paper.value
        // The number is first wrapped as Paper or Other, and the branch below tests that wrapped
        // value.
        val paperCategoryId: BraviRoNewsCategoryId =
            if (this.categoryId == value) paper else BraviRoNewsCategoryId.Other(
                this.categoryId
            )
        return if (paperCategoryId == paper) BraviRoItemId.Paper(
            BraviRoPaperId(this.id)
        )
        else BraviRoItemId.Article(
            BraviRoArticleId(
                this.id
            )
        )
    }

    fun toModel(): BraviRoListItem {
        val itemId: BraviRoItemId = toItemId()
        val paper: BraviRoNewsCategoryId = BraviRoNewsCategoryId.Paper
        val value: Int = paper.value
        // If categoryId equals Paper.value, the entry gets the Paper category and a paper item id.
        // If categoryId is 7 and Paper.value is not 7, it gets Other(7) and an article id.
        val newsCategoryId: BraviRoNewsCategoryId =
            if (this.categoryId != value) BraviRoNewsCategoryId.Other(this.categoryId) else paper
        // The image id reuses the header id, so thumbnail is only a flag. When it is false,
        // imageId is null.
        val imageId =
            if (this.thumbnail) BraviRoImageId(this.id) else null
        // The arguments are passed by position, so their order must match BraviRoListItem's
        // constructor.
        return BraviRoListItem(
            itemId,
            newsCategoryId,
            this.title,
            this.publisher,
            this.publishedAt,
            imageId
        )
    }
}
