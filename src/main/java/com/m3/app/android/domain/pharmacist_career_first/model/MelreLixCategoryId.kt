/*
 * Models a category ID as the fixed Top (0) or Recommend (1) objects, or an Other that holds any
 * integer, all serializable by kotlinx and Java.
 */
package com.m3.app.android.domain.pharmacist_career_first.model

//ドメイン
@kotlinx.serialization.Serializable

sealed class MelreLixCategoryId : java.io.Serializable {

    abstract val value: Int

    companion object {
        private const val serialVersionUID: Long = -0x27L
    }

    // top カテゴリID
    @kotlinx.serialization.Serializable

    object Top : MelreLixCategoryId() {
        override val value: Int = 0
    }

    // おすすめカテゴリID
    @kotlinx.serialization.Serializable

    object Recommend : MelreLixCategoryId() {
        override val value: Int = VALUE

        private const val VALUE = 1
    }

    // その他カテゴリID
    @kotlinx.serialization.Serializable

    class Other(override val value: Int) : MelreLixCategoryId()

    /**
     * Only value is compared, so Other(1) equals Recommend and Other(0) equals Top; hashCode
     * follows the same rule, so such pairs collide in sets and maps.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is MelreLixCategoryId) return false
        return this.value == other.value
    }

    final override fun hashCode(): Int {
        return this.value.hashCode()
    }

}
