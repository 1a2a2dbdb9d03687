/*
 * Holds one quiz category as a kotlinx-serializable value. Its toString, equals and hashCode all
 * cover the same five fields, so two categories with equal fields behave as one key in sets and
 * maps.
 */
package com.m3.app.android.domain.quiz.model

import kotlinx.serialization.Serializable

@Serializable
public class QuizCategory(
    /**
     * カテゴリーID
     **/
    public val id: QuizCategoryId,
    /**
     * カテゴリー名
     **/
    public val name: String,
    /**
     * カテゴリー短縮名
     **/
    public val shortName: String,
    /**
     * 質問カテゴリー種別
     */
    public val categoryType : QuizCategoryType,
    /**
     * ジャンル
     */
    public val genre: QuizGenre,
) {
    override fun toString() : String = "QuizCategory(id=$id, name=$name, shortName=$shortName, categoryType=$categoryType, genre=$genre)"
    /**
     * Checks identity first, then compares each field in the same order hashCode uses; the first
     * mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is QuizCategory) return false
        if(id != other.id) return false
        if(name != other.name) return false
        if(shortName != other.shortName) return false
        if(categoryType != other.categoryType) return false
        if(genre != other.genre) return false
        return true
    }

    /**
     * Folds the five field hashes in declaration order with multiplier 31. If every field hash
     * were 1, the steps give 1, 32, 993, 30784 and 954305. Objects that are equal by equals always
     * get the same hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + shortName.hashCode()
        result = 31 * result + categoryType.hashCode()
        result = 31 * result + genre.hashCode()
        return result
    }
}
